package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;
import io.realm.RealmModel;

/**
 * abstract representation for model
 * database helper actions
 *
 * @param <T> any class object that extends RealmModel
 */
public abstract class Dao<T extends RealmModel> {

    protected Realm db;

    public Dao(Realm db) {
        this.db = db;
    }

    /**
     * Joins a transaction already open on db; otherwise opens and commits its own.
     */
    public T copyOrUpdate(T object) {
        if(db.isInTransaction()) {
            // In both branches the result becomes the managed copy.
            object = db.copyToRealmOrUpdate(object);
        } else {
            // roll back the transaction on failure and rethrow
            try {
                db.beginTransaction();
                object = db.copyToRealmOrUpdate(object);
                db.commitTransaction();
            } catch (Exception e) {
                // Cancelling keeps db out of a half-open transaction before the error is rethrown.
                db.cancelTransaction();
                throw e;
            }
        }
        return object;
    }

    public <E extends RealmModel> long autoIncrementId(Class<E> table,String column) {
        // Example: a maximum of 41 gives 42; an empty table gives 1.
        Number maxId = db.where(table).max(column);
        return (maxId == null) ? 1 : maxId.longValue() + 1;
    }

    public void closeRealm() {
        db.close();
    }
}
