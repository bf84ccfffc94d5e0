/*
 * Saves, finds and deletes a user's end location record in Realm. Lookups are keyed by user id.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;
import io.realm.RealmQuery;

import me.elnetix.beetrack2.data.entity.UserEndLocationEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;

public class UserEndLocationDao extends Dao<UserEndLocationEntity> {

    private final static String TAG = "UserEndLocationDao";

    public UserEndLocationDao(Realm db) {
        super(db);
    }

    private RealmQuery<UserEndLocationEntity> where() {
        Realm threadSafeDataBase = null;
        try {
            threadSafeDataBase = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            return threadSafeDataBase.where(UserEndLocationEntity.class);
        } finally {
            if (threadSafeDataBase != null) {
                threadSafeDataBase.close();
            }
        }
    }

    /**
     * Despite the method name, the query filters on userId and returns the first match, or null.
     */
    public UserEndLocationEntity findByWebId(long userId) {
        return where().equalTo("userId", userId).findFirst();
    }

    /**
     * A null location is ignored, and any other location is written through copyOrUpdate.
     */
    public void createUserEndLocation(UserEndLocationEntity endLocation) {
        if (endLocation == null) {
            return;
        }
        copyOrUpdate(endLocation);
    }

    /**
     * The object must be a managed Realm object, since deleteFromRealm fails on detached copies.
     * Deletion runs inside a transaction on a Realm opened just for this call.
     */
    public static void deleteUserEndLocation(final UserEndLocationEntity userEndLocation) {
        Realm threadSafeDataBase = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        try {
            threadSafeDataBase.executeTransaction(realm -> userEndLocation.deleteFromRealm());
        } finally {
            if (threadSafeDataBase != null) {
                threadSafeDataBase.close();
            }
        }
    }
}
