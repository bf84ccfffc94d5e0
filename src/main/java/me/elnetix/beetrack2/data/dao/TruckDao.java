/*
 * Creates, updates and looks up truck records in Realm. Creation always assigns the next numeric
 * id before writing.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;
import io.realm.RealmQuery;

import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;

public class TruckDao extends Dao<TruckEntity> {
    public TruckDao(Realm db) {
        super(db);
    }

    private RealmQuery<TruckEntity> where() {
        return db.where(TruckEntity.class);
    }

    /**
     * A null truck is ignored. Any id already set is overwritten with the current maximum plus
     * one, or 1 for an empty table; for example, a maximum of 4 gives 5.
     */
    public void createTruckEntity(TruckEntity truckEntity){
        if (truckEntity == null) {
            return;
        }
        Number cId = db.where(TruckEntity.class).max("id");
        int newId = (cId == null) ? 1 : cId.intValue() + 1;
        truckEntity.setId(newId);

        copyOrUpdate(truckEntity);

    }

    public void updateTruckEntity(TruckEntity truckEntity){
        copyOrUpdate(truckEntity);
    }

    /**
     * Returns the first truck whose identifier matches, or null.
     */
    public TruckEntity findByTruckIdentifier(String identifier) {
        return where().equalTo("identifier", identifier).findFirst();
    }

    public static TruckEntity findByTruckById(int id){
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return realm.where(TruckEntity.class).equalTo("id", id).findFirst();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }
}
