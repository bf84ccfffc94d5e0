/*
 * Fences the active route's first dispatch and reacts when the driver dwells there. The static
 * addFirstDispatchGeofence registers a dwell-only fence whose request id is the dispatch web id
 * and whose PendingIntent starts this service. When Play services delivers the transition,
 * onHandleIntent checks the event and the logged-in user, and looks up the first dispatch again.
 * If the fence id still matches it, the dispatch is saved through NotificationRepositoryImp, and
 * when its check passes a network-constrained GeoFenceWorker job is enqueued with the web id. The
 * web id string is the shared key between registration and delivery.
 */
package me.elnetix.beetrack2.services;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.elnetix.beetrack2.data.entity.AddressEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.models.RealmModels.NotificationRepositoryImp;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.workers.GeoFenceWorker;

import timber.log.Timber;

/**
 * Geofence triggers a dwell type and nofify to API in order to send a notification to customer
 */

public class GeoFenceService extends IntentService {

    private static final String TAG = GeoFenceService.class.getSimpleName();
    /**
     * Serves both as the unique work name and the tag, so enqueueing under it replaces any pending
     * geofence job.
     */
    private static final String JOB_GEOFENCE = "JOB_GEOFENCE";
    /**
     * Key under which the dispatch web id is put into the worker's input data.
     */
    private static final String KEY_WEB_ID = "KEY_WEB_ID";
    private UserModel mCurrentUser;

    public GeoFenceService() {
        super("GeoFenceService");
        // The user is captured once per service instance; a null user makes onHandleIntent return
        // before touching the event's fences.
        mCurrentUser = UserSession.getUserInstance().getLoggedUser();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Timber.tag(TAG).d("onHandleIntent: Geofence received");
        if (intent == null) {
            Log.d(TAG, "onHandleIntent: intent is null");
            return;
        }

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // A null event is ignored.
        if (geofencingEvent == null)
            return;

        if (geofencingEvent.hasError()) {
            Timber.tag(TAG).d("onHandleIntent: geoFence has error %s", geofencingEvent.getErrorCode());
            return;
        }

        if (mCurrentUser == null)
            return;

        // Only dwell transitions are handled, which is the only transition type
        // addFirstDispatchGeofence registers.
        if (geofencingEvent.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_DWELL) {
            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
            // The first dispatch is looked up again at delivery time, so a fence left over from a
            // dispatch that is no longer first will not match below.
            DispatchEntity firstDispatch = UserModelImp.getFirstDispatchForActiveRoute(UserSession.getUserInstance().getLoggedUser());

            if (firstDispatch == null) {
                return;
            }

            Timber.tag(TAG).d("onHandleIntent: receiving geofence from api");

            for (Geofence geofence : triggeringGeofences) {

                Timber.tag(TAG).d("onHandleIntent: %s", geofence.getRequestId());

                // The request id is the web id as a decimal string, exactly as set at
                // registration; the non-empty check guards the get(0) that follows.
                if (geofence.getRequestId().equals(String.valueOf(firstDispatch.getWebId())) && !(UserSession.getUserInstance().getActiveRoutes().isEmpty())) {
                    try {
                        // The dispatch is recorded against the first active route's id.
                        long routeId = UserSession.getUserInstance().getActiveRoutes().get(0).getRouteId();
                        NotificationRepositoryImp mNotificationRepositoryImp = new NotificationRepositoryImp();
                        mNotificationRepositoryImp.saveDispatchtoNotifyGeoFence(firstDispatch, routeId);

                        Timber.tag(TAG).d("added geoFence making request");
                        // The worker is enqueued only when this check returns true after the save
                        // above.
                        if (mNotificationRepositoryImp.checkIfDispatchWasNotifiedByGeoFence(firstDispatch)) {
                            sendGeofenceJob(String.valueOf(firstDispatch.getWebId()));
                        }

                    } catch (Exception e) {
                        // Exceptions are logged and swallowed so the remaining triggering fences
                        // are still examined.
                        Timber.tag(TAG).e(e);
                    }
                }
            }

        } else {
            Timber.tag(TAG).d("onHandleIntent: the geofence is no a Dwell type");
        }

    }

    /**
     * Fences the active route's first dispatch, by its web id, so that dwelling there reaches this
     * service: the radius (metres) and the dwell time (minutes) are the account's alert constants.
     * A dispatch without coordinates gets no fence.
     */
    public static void addFirstDispatchGeofence(Context context) {
        UserModel user = UserSession.getUserInstance().getLoggedUser();
        DispatchEntity firstDispatch = UserModelImp.getFirstDispatchForActiveRoute(user);
        AddressEntity address = firstDispatch != null ? firstDispatch.getDispatchGuide().getAddress() : null;
        // No fence is added when there is no first dispatch, no address or no coordinates.
        if (address == null || !address.hasCoordinates()) {
            return;
        }
        NotificationRepositoryImp constants = new NotificationRepositoryImp();
        // Latitude and longitude are stored as strings and parsed here; the dwell constant is
        // converted from minutes to milliseconds, so 5 gives 5 * 60 * 1000 = 300000 ms.
        Geofence geofence = new Geofence.Builder()
                .setRequestId(String.valueOf(firstDispatch.getWebId()))
                .setCircularRegion(Double.parseDouble(address.getLatitude()), Double.parseDouble(address.getLongitude()),
                        constants.getAlertDistanceConstant(user.getId()))
                .setLoiteringDelay(constants.getAletTimeConstant(user.getId()) * 60 * 1000)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_DWELL)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build();
        // Play services fills the transition into the intent, so it must stay mutable.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, GeoFenceService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0));
        // Request code 0 with FLAG_UPDATE_CURRENT makes every fence added here report through the
        // same PendingIntent to this service.
        LocationServices.getGeofencingClient(context)
                .addGeofences(new GeofencingRequest.Builder().addGeofence(geofence).build(), pendingIntent);
    }

    /**
     * Builds a one-time GeoFenceWorker request carrying the web id, delayed 300 ms and held until
     * the network is connected.
     */
    private void sendGeofenceJob(String firstDispatchWebId) {
        Timber.tag(TAG).d("Sync account data");

        Data inputData = new Data.Builder()
                .putString(KEY_WEB_ID , firstDispatchWebId)
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest job = new OneTimeWorkRequest.Builder(GeoFenceWorker.class)
                .setInitialDelay(300, TimeUnit.MILLISECONDS)
                .addTag(JOB_GEOFENCE)
                .setInputData(inputData)
                .setConstraints(constraints)
                .build();
        // With REPLACE, a second dwell before the earlier job starts cancels that job, so only the
        // latest web id is sent.
        WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork(JOB_GEOFENCE, ExistingWorkPolicy.REPLACE, job);
    }
}
