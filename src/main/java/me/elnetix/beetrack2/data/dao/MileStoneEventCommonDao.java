/*
 * Persists MileStoneEventCommonEntity events grouped by an integer eventType, and reads or deletes
 * them by type or all at once. Each static method opens its own Realm from
 * RealmConfigurationHelper and closes it before returning, and reads hand back detached copies.
 * Saving assigns mileStoneEventId as the stored maximum plus one. It does the same for the
 * SubStatusGroupId id when the event's filter group has order or truck ids. Each event is then
 * written in its own transaction through beginDBTransaction.
 */
package me.elnetix.beetrack2.data.dao;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.data.entity.MileStoneEventCommonEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.SubStatusGroupId;

public class MileStoneEventCommonDao extends Dao<MileStoneEventCommonEntity> {

    public MileStoneEventCommonDao(Realm dB) {
        super(dB);
    }

    /**
     * Events are saved one at a time, and each id is read after the previous commit. So with a
     * stored maximum of 5, three events get 6, 7 and 8. The returned list holds the same caller
     * objects in input order, now stamped with eventType.
     */
    public static List<MileStoneEventCommonEntity> saveMileStoneEvents(List<MileStoneEventCommonEntity> events, int eventType) {

        List<MileStoneEventCommonEntity> finalEvents = new ArrayList<>();

        for (MileStoneEventCommonEntity eventCommonEntity : events) {

            eventCommonEntity.setEventType(eventType);

            MileStoneEventCommonEntity mileStoneCommonEntity = createMileStoneCommonEntity(eventCommonEntity);

            finalEvents.add(mileStoneCommonEntity);
        }

        return finalEvents;
    }

    public static MileStoneEventCommonEntity createMileStoneCommonEntity(MileStoneEventCommonEntity eventCommonEntity) {

        long mileStoneEventId = autoIncrementEventId();

        eventCommonEntity.setMileStoneEventId(mileStoneEventId);

        // getFilterGroupIds() must not be null, since both of its lists are read here. A group id
        // is set only when at least one of the lists is non-empty.
        if (!eventCommonEntity.getFilterGroupIds().getOrderIds().isEmpty() ||
            !eventCommonEntity.getFilterGroupIds().getTruckIds().isEmpty()){
            eventCommonEntity.getFilterGroupIds().setId(autoIncrementSubStatusGroupId());
        }

        beginDBTransaction(eventCommonEntity);

        return eventCommonEntity;
    }

    public static List<MileStoneEventCommonEntity> getMileStoneEvents(int eventType) {

        List<MileStoneEventCommonEntity> results = new ArrayList<>();

        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            // Sorted by sequence, ascending. Each row is copied out one at a time, so a failure
            // partway through returns the copies made so far.
            List<MileStoneEventCommonEntity> result = realm
                    .where(MileStoneEventCommonEntity.class)
                    .equalTo("eventType", eventType)
                    .sort("sequence")
                    .findAll();

            for (MileStoneEventCommonEntity r : result) {
                results.add(realm.copyFromRealm(r));
            }

            return results;

        } catch (Throwable ex) {
            return results;

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static void deleteAllMileStoneEvents(int eventType) {

        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            // Removes only events of the given type; the overload below removes every event.
            realm.executeTransaction(realm1 -> realm1
                    .where(MileStoneEventCommonEntity.class)
                    .equalTo("eventType", eventType)
                    .findAll()
                    .deleteAllFromRealm());

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static void deleteAllMileStoneEvents() {

        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            realm.executeTransaction(realm1 -> realm1
                    .where(MileStoneEventCommonEntity.class)
                    .findAll()
                    .deleteAllFromRealm());

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Opens and closes a separate Realm just to read the maximum. getInstance sits outside the
     * try, so a failure there reaches the caller with nothing to close.
     */
    public static long autoIncrementEventId() {

        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

        try {
            Number currentIdNum = realm.where(MileStoneEventCommonEntity.class).max("mileStoneEventId");

            if (currentIdNum != null) {
                return 1 + currentIdNum.longValue();
            } else {
                return 1;
            }
        } finally {
            realm.close();
        }
    }

    public static void beginDBTransaction(MileStoneEventCommonEntity eventCommonEntity) {

        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

        try {
            // Realm hands back the same cached instance for a given thread and configuration, so
            // this is true when the calling thread already has a write open. The upsert then joins
            // that write, and that caller commits. Otherwise a transaction is opened here, and it
            // is cancelled and the exception rethrown if the upsert fails.
            if (realm.isInTransaction()) {
                realm.copyToRealmOrUpdate(eventCommonEntity);
            } else {

                try {
                    realm.beginTransaction();

                    realm.copyToRealmOrUpdate(eventCommonEntity);

                    realm.commitTransaction();

                } catch (Exception e) {
                    realm.cancelTransaction();

                    throw e;
                }
            }
        } finally {
            realm.close();
        }
    }

    /**
     * Get mileStoneEvent filtered by EventId
     * @param eventId
     * @return
     */
    public static MileStoneEventCommonEntity getMileStoneEventByEventId(int eventId) {

        // Matches the eventId field, not the mileStoneEventId assigned on save.
        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            // A detached copy is returned, so it stays readable after the Realm is closed below.
            MileStoneEventCommonEntity event = realm.where(MileStoneEventCommonEntity.class)
                    .equalTo("eventId", eventId).findFirst();
            return event != null ? realm.copyFromRealm(event) : null;

        } finally {
            realm.close();
        }
    }

    /**
     * Get all stored MileStoneEventCommon objects
     * @return
     */
    public static List<MileStoneEventCommonEntity> getMileStoneCommonEvents() {

        List<MileStoneEventCommonEntity> rc = new ArrayList<>();

        Realm realm = null;

        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

            RealmResults<MileStoneEventCommonEntity> events = realm.where(MileStoneEventCommonEntity.class).findAll();

            // On any failure rc is still empty, because it is only filled after the copy succeeds.
            // Both an error and an empty store therefore give an empty list.
            if (!events.isEmpty()) {

                // The list receives detached copies, so they stay readable after the Realm is
                // closed.
                List<MileStoneEventCommonEntity> copiedEvents  = realm.copyFromRealm(events);

                rc.addAll(copiedEvents);
            }

            return rc;

        } catch (Throwable ex) {
            return rc;

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Same max plus one scheme for SubStatusGroupId, returning 1 when none are stored.
     */
    public static int autoIncrementSubStatusGroupId() {

        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());

        try {
            // Reads the maximum across every stored SubStatusGroupId, not only those attached to
            // milestone events.
            Number currentIdNum = realm.where(SubStatusGroupId.class).max("id");

            if (currentIdNum != null) {
                return 1 + currentIdNum.intValue();
            } else {
                return 1;
            }
        } finally {
            realm.close();
        }
    }
}
