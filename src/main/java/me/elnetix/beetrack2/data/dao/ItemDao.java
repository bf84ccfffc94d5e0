/*
 * Persists and reads ItemEntity objects in Realm through static helpers, each of which opens its
 * own Realm from RealmConfigurationHelper's shared configuration and closes it in a finally block,
 * so no Realm outlives a call. Writes run inside executeTransaction, which commits on success and
 * cancels on an exception, and store the entity with copyToRealmOrUpdate, which replaces any
 * stored entity that has the same primary key. Reads return detached copies made with
 * copyFromRealm before the close, so callers can keep using them afterwards.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;

public class ItemDao extends Dao<ItemEntity> {

    public ItemDao(Realm dB) {
        super(dB);
    }

    /**
     * The caller's own object is returned, not a managed copy. Any failure is caught, including
     * one while opening the Realm, so the return value is the input whether or not it was stored.
     */
    public static ItemEntity saveItem(ItemEntity itemEntity) {

        Realm realm = null;

        try {

            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            realm.executeTransaction(realm1 -> {
                realm1.copyToRealmOrUpdate(itemEntity);
            });

            return itemEntity;

        } catch (Throwable ex) {
            return itemEntity;

        } finally {
            if (realm != null) {
                realm.close();

            }
        }
    }

    /**
     * The whole list is upserted in one transaction, so a failure on any element cancels all of
     * them. Like saveItem, it catches every Throwable and hands back the input list.
     */
    public static List<ItemEntity> saveItems(List<ItemEntity> itemEntities) {

        Realm realm = null;

        try {

            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            realm.executeTransaction(realm1 -> {
                realm1.copyToRealmOrUpdate(itemEntities);
            });

            return itemEntities;

        } catch (Throwable ex) {
            return itemEntities;

        } finally {
            if (realm != null) {
                realm.close();

            }
        }
    }

    public static ItemEntity modifyDispatchedQuantity(ItemEntity itemEntity, int newQuantity) {

        Realm realm = null;

        try {

            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            realm.executeTransaction(realm1 -> {
                // The setter runs inside the transaction because Realm only allows changes to a
                // managed object during a write. For an unmanaged object it simply changes the
                // field before the upsert.
                itemEntity.setDispatchedQuantity(newQuantity);
                realm1.copyToRealmOrUpdate(itemEntity);
            });

            return itemEntity;

        } catch (Throwable ex) {
            return itemEntity;

        } finally {
            if (realm != null) {
                realm.close();

            }
        }
    }

    /**
     * Every item gets the same quantity, e.g. 3 for all of them. Nothing is caught here, so after
     * executeTransaction cancels the batch, the exception reaches the caller.
     */
    public static void modifyDispatchedQuantities(List<ItemEntity> items, int dispatchedQuantity) {

        Realm realm = null;

        try {

            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            realm.executeTransaction(realm1 -> {
                for (ItemEntity itemEntity : items) {
                    itemEntity.setDispatchedQuantity(dispatchedQuantity);
                    realm1.copyToRealmOrUpdate(itemEntity);

                }
            });

        } finally {
            if (realm != null) {
                realm.close();

            }
        }
    }

    /**
     * Returns a detached copy of the stored row for each item, in input order. Each row is matched
     * by its itemId field against getId(), so the result carries the stored values rather than the
     * input's own fields. An empty input gives an empty list.
     */
    public static List<ItemEntity> getItemsUnmanagedFrom(List<ItemEntity> items) {

        List<ItemEntity> finalItems = new ArrayList<>();

        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            for (ItemEntity itemEntity : items) {

                ItemEntity managedItemEntity = realm.where(ItemEntity.class)
                        .equalTo("itemId", itemEntity.getId()).findFirst();

                ItemEntity unManaged = realm.copyFromRealm(managedItemEntity);

                finalItems.add(unManaged);
            }

            return finalItems;

        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }

    public static ItemEntity lockOrUnlockItem(ItemEntity itemEntity, boolean isLock) {

        Realm realm = null;

        try {

            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            realm.executeTransaction(realm1 -> {
                itemEntity.setLocked(isLock);
                realm1.copyToRealmOrUpdate(itemEntity);
            });

            return itemEntity;

        } catch (Throwable ex) {
            return itemEntity;

        } finally {
            if (realm != null) {
                realm.close();

            }
        }
    }

    public static ItemEntity getItemById(int itemId) {

        Realm realm = null;

        try {

            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            ItemEntity itemEntity = realm.where(ItemEntity.class).equalTo("itemId", itemId).findFirst();

            // With no stored match the method returns null, and copyFromRealm is only called on a
            // found object.
            if (itemEntity == null) {
                return null;
            }

            return realm.copyFromRealm(itemEntity);

        } finally {
            if (realm != null) {
                realm.close();

            }
        }
    }

}
