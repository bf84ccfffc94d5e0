/*
 * Keeps per-dispatch notification records and per-user notification settings in Realm. The save
 * methods upsert a DispatchNotification by dispatch id with one alert flag set while keeping the
 * other flag from any stored row, the check methods look that row up by id and flag, and
 * deleteAllNotifications clears every row of a route. Settings live in the Permissions row
 * matching a user id; updates change that row only when it exists, and each getter falls back to a
 * class constant when the row is missing or the value is 0. Apart from deleteAllNotifications,
 * which uses the caller's Realm, the methods that touch storage open a Realm from the shared
 * configuration and close it before returning.
 */
package me.elnetix.beetrack2.models.RealmModels;

import io.realm.Realm;
import io.realm.RealmResults;

import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;

import timber.log.Timber;

public class NotificationRepositoryImp {

    private static final String TAG = "NotificationRepositoryImp";

    /**
     * Fallback for getDistanceConstant when the user has no Permissions row or a stored distance
     * of 0.
     */
    private static final int NOTIFICATION_DISTANCE = 1000;
    /**
     * Fallback for getTimeConstant, also returned directly by getTimeNotification for a null user.
     */
    private static final int NOTIFICATION_TIME = 20;

    /**
     * Fallbacks for getAlertDistanceConstant and getAletTimeConstant, under the same rule that 0
     * means unset.
     */
    private static final int ALERT_DISTANCE = 1000;
    private static final int ALERT_TIME = 20;

    /**
     * copyToRealmOrUpdate on the same id replaces the whole row, so the geofence flag stored
     * earlier for that dispatch is carried over to the new object.
     */
    public void saveDispatchToNotifyByCloseness(DispatchEntity dispatchNotifyEntity, long routeId){
        Timber.tag(TAG).d("Save dispatch to notify by proximimty");
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        realm.executeTransaction(transaction -> {
            DispatchNotification dispatchNotification = new DispatchNotification();
            dispatchNotification.setId(dispatchNotifyEntity.getId());
            dispatchNotification.setRouteId(routeId);
            dispatchNotification.setAlertTypeNear(true);
            // The lookup runs inside the same transaction as the write, so the flag read and the
            // upsert see the same data; with no stored row the geofence flag starts false.
            DispatchNotification stored = transaction.where(DispatchNotification.class)
                    .equalTo("id", dispatchNotifyEntity.getId()).findFirst();
            dispatchNotification.setAlertTypeGeoFence(stored != null && stored.isAlertTypeGeoFence());
            transaction.copyToRealmOrUpdate(dispatchNotification);
        });
        realm.close();
    }

    /**
     * A null user gets NOTIFICATION_TIME without opening Realm; otherwise the stored time is used,
     * which itself falls back to NOTIFICATION_TIME for a missing row or 0.
     */
    public long getTimeNotification(UserModel userModel){
        if (userModel != null){
            return getTimeConstant(userModel.getId());
        }else{
            return NOTIFICATION_TIME;
        }
    }

    /**
     * Same replace-by-id behavior as the closeness save: an earlier alertTypeNear flag is
     * carried over to the fresh object.
     */
    public void saveDispatchtoNotifyGeoFence(DispatchEntity dispatchNotifyEntity, long routeId){
        Timber.tag(TAG).d("Save dispatch to notify by geofence");
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        realm.executeTransaction(transaction -> {
            DispatchNotification dispatchNotification = new DispatchNotification();
            dispatchNotification.setId(dispatchNotifyEntity.getId());
            dispatchNotification.setRouteId(routeId);
            dispatchNotification.setAlertTypeGeoFence(true);
            // With no stored row the closeness flag starts false, so a first geofence save marks
            // only the geofence alert.
            DispatchNotification stored = transaction.where(DispatchNotification.class)
                    .equalTo("id", dispatchNotifyEntity.getId()).findFirst();
            dispatchNotification.setAlertTypeNear(stored != null && stored.isAlertTypeNear());
            transaction.copyToRealmOrUpdate(dispatchNotification);
        });
        realm.close();
    }

    /**
     * True only when a row with this id has alertTypeNear set; a row saved only by the geofence
     * path returns false here.
     */
    public boolean checkIfDispatchWasNotifiedByCloseness(DispatchEntity dispatchEntity){
        Timber.tag(TAG).d("Check if dispatch exists");
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        DispatchNotification dispatchNotification = realm
                .where(DispatchNotification.class)
                .equalTo("id",dispatchEntity.getId())
                .equalTo("alertTypeNear",true)
                .findFirst();
        // The result is taken before close, because a managed object cannot be read once its Realm
        // is closed.
        boolean result = dispatchNotification != null;
        realm.close();
        return result;
    }

    /**
     * Mirror of the closeness check that filters on alertTypeGeoFence instead.
     */
    public boolean checkIfDispatchWasNotifiedByGeoFence(DispatchEntity dispatchEntity){
        Timber.tag(TAG).d("Check if dispatch exists");
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        DispatchNotification dispatchNotification = realm
                .where(DispatchNotification.class)
                .equalTo("id",dispatchEntity.getId())
                .equalTo("alertTypeGeoFence",true)
                .findFirst();
        boolean result = dispatchNotification != null;
        realm.close();
        return result;
    }

    /**
     * The caller owns the Realm and must close it; executeTransaction needs that instance not to
     * be inside a transaction already.
     */
    public void deleteAllNotifications(Realm realm, long routeId){
        Timber.tag(TAG).d("deleteAllNotifications: deleting notifications from Realm %s", routeId);

        // Matches on routeId alone, so rows are removed whatever their alert flags are.
        RealmResults<DispatchNotification> results = realm.where(DispatchNotification.class)
                .equalTo("routeId", routeId)
                .findAll();

        Timber.tag(TAG).d("Results from query : %s", results.size());

        realm.executeTransaction(realm1 -> results.deleteAllFromRealm());

    }

    /**
     * A null user is only logged, and nothing is stored.
     */
    public void updateNotificationConstants(UserModel userModel, int distance, int time, int outForDelivery){
        Timber.tag(TAG).d("updateNotificationConstants: distance: " + distance + " time: " + time);
        if (userModel == null){
            Timber.tag(TAG).d("Update notification error, User is null");
            return;
        }
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(transaction -> {
                Permissions permissions = transaction
                        .where(Permissions.class)
                        .equalTo("userId", userModel.getId())
                        .findFirst();
                // With no Permissions row for the user nothing is created and the new values are
                // not stored.
                if (permissions != null){
                    permissions.setNotificationTime(time);
                    permissions.setNotificationDistance(distance);
                    permissions.setOutForDeliveryRangeDistance(outForDelivery);
                    transaction.insertOrUpdate(permissions);
                }
            });
        } finally {
            // The finally block closes the Realm even when the transaction throws; realm is still
            // null if getInstance itself fails.
            if (realm != null) realm.close();
        }
    }

    /**
     * Same flow as updateNotificationConstants, but writes the geofence distance and time that
     * getAlertDistanceConstant and getAletTimeConstant read.
     */
    public void updateAlertsConstants(UserModel userModel, int distance, int time) {
        Timber.d("updateNotificationConstants: distance: " + distance + " time: " + time);
        if (userModel == null){
            Timber.tag(TAG).d("Update notification error, User is null");
            return;
        }
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            realm.executeTransaction(transaction -> {
                Permissions permissions = transaction
                        .where(Permissions.class)
                        .equalTo("userId", userModel.getId())
                        .findFirst();
                if (permissions != null){
                    permissions.setGeofenceDistance(distance);
                    permissions.setGetGeofenceTime(time);
                    transaction.insertOrUpdate(permissions);
                }
            });
        } finally {
            if (realm != null) realm.close();
        }
    }

    public int getDistanceConstant(long userId){
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            Permissions permissions = realm
                    .where(Permissions.class)
                    .equalTo("userId", userId)
                    .findFirst();
            int distance;
            // Zero counts as unset: a stored 0 yields NOTIFICATION_DISTANCE (1000), while a stored
            // 250 yields 250.
            if(permissions != null && permissions.getNotificationDistance() != 0){
                distance = permissions.getNotificationDistance();
            }else{
                distance = NOTIFICATION_DISTANCE;
            }
            // Returning from inside try still runs finally, and the int is already copied out
            // before the Realm closes.
            return distance;
        } finally {
            if (realm != null) realm.close();
        }
    }

    public int getAlertDistanceConstant(long userId){
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            Permissions permissions = realm
                    .where(Permissions.class)
                    .equalTo("userId", userId)
                    .findFirst();
            int distance;
            // A missing row or a geofence distance of 0 gives ALERT_DISTANCE (1000).
            if (permissions != null && permissions.getGeofenceDistance() != 0){
                distance = permissions.getGeofenceDistance();
            }else{
                distance = ALERT_DISTANCE;
            }
            return distance;
        } finally {
            if (realm != null) realm.close();
        }
    }

    public int getAletTimeConstant(long userId){
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            Permissions permissions = realm
                    .where(Permissions.class)
                    .equalTo("userId", userId)
                    .findFirst();
            int time;
            // A stored geofence time of 0 or no row gives ALERT_TIME (20); a stored 45 gives 45.
            if (permissions != null && permissions.getGetGeofenceTime() != 0){
                time = permissions.getGetGeofenceTime();
            }else{
                time = ALERT_TIME;
            }
            return time;
        } finally {
            if (realm != null) realm.close();
        }
    }

    public int getTimeConstant(long userId){
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            Permissions permissions = realm
                    .where(Permissions.class)
                    .equalTo("userId", userId)
                    .findFirst();
            int time;
            // Called by getTimeNotification; a stored 0 or no row gives NOTIFICATION_TIME (20).
            if(permissions != null && permissions.getNotificationTime() != 0){
                time = permissions.getNotificationTime();
            }else{
                time = NOTIFICATION_TIME;
            }
            return time;
        } finally {
            if (realm != null) realm.close();
        }
    }

    public boolean hasAutomaticNotification(long userId){
        Realm realm = null;
        try {
            realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
            Permissions permissions = realm.where(Permissions.class)
                    .equalTo("userId", userId)
                    .findFirst();
            // No Permissions row means automatic notifications count as off; otherwise the stored
            // flag is returned as it is.
            if (permissions == null)
                return false;
            else
                return permissions.isAutoNotifications();
        } finally {
            if (realm != null) realm.close();
        }
    }
}
