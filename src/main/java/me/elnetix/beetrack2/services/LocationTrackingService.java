package me.elnetix.beetrack2.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.dao.WaypointDao;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.helpers.PreferencesManager;
import me.elnetix.beetrack2.interfaces.IlocationCallback;
import me.elnetix.beetrack2.models.RealmModels.NotificationRepositoryImp;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.sync.SyncUtils;

import timber.log.Timber;

/**
 * Foreground service that tracks the device location through the fused provider, keeps the best
 * fix, and saves waypoints for routes whose truck has no GPS of its own.
 */
public class LocationTrackingService extends Service implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 45000; // 45 seconds
    /**
     * With a 45000 ms interval, this works out to 22500 ms.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    private static final int MIN_BACKLOG = 5;
    /**
     * 120000 ms. Readings more than two minutes apart are treated as clearly newer or clearly
     * older, and getCurrentLocation treats an older fix as stale.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;

    public static final String KEY_USERNAME = "KEY_USERNAME";
    private static final int FOREGROUND_NOTIFICATION_ID = 305;

    private boolean mHasAutomaticNotifications = false;

    private IBinder mBinder = new LocalBinder();
    private IlocationCallback mCurrentLocationCallback;
    private static final String TAG = LocationTrackingService.class.getSimpleName();

    /**
     * This is static, so the distance value read from the repository is shared by every instance
     * of the service.
     */
    private static int mDistanceDispatch = 10000;

    public class LocalBinder extends Binder {
        public LocationTrackingService getService() {
            return LocationTrackingService.this;
        }
    }

    /**
     * Provides the entry point to Google Play services.
     */
    protected GoogleApiClient mGoogleApiClient;

    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    protected LocationRequest mLocationRequest;

    /**
     * Represents a geographical location.
     */
    protected Location mCurrentLocation;

    private UserModelImp userSession;

    @Override
    public void onCreate() {
        super.onCreate();

        buildGoogleApiClient();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.tag(TAG).d("onStartCommand: i'm starting the service location tracker");
        boolean bStopService = false;
        if (intent != null) {
            bStopService = intent.getBooleanExtra("KEY_STOP_SERVICE", false);
        }

        userSession = UserSession.getUserInstance();
        // A KEY_STOP_SERVICE extra or a missing logged-in user stops the service before the client
        // connects. On Android O and later it briefly enters the foreground first.
        if (bStopService || userSession.getLoggedUser() == null)  {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager stopNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (stopNotificationManager != null) {
                    stopNotificationManager.createNotificationChannel(new NotificationChannel("BEETRACK_CHANNEL", "Beetrack en ruta", NotificationManager.IMPORTANCE_DEFAULT));
                }
                startForeground(FOREGROUND_NOTIFICATION_ID, new Notification.Builder(this, "BEETRACK_CHANNEL")
                        .setSmallIcon(R.drawable.ic_lm_notification)
                        .setContentTitle(getString(R.string.in_route))
                        .build());
            }
            stopSelf();
        } else {
            if (UserSession.getUserInstance().getLoggedUser() != null) {
                NotificationRepositoryImp mNotificationRepositoryImp = new NotificationRepositoryImp();
                mHasAutomaticNotifications = mNotificationRepositoryImp.hasAutomaticNotification(userSession.getLoggedUser().getId());
                mDistanceDispatch = mNotificationRepositoryImp.getDistanceConstant(userSession.getLoggedUser().getId());
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                String NOTIFICATION_CHANNEL_ID = "BEETRACK_CHANNEL";
                // On Android O and later, the channel has to exist before startForeground can use
                // it. The id BEETRACK_CHANNEL is the same string as the display name used in
                // FirebaseCloudMessagingService.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Beetrack en ruta", NotificationManager.IMPORTANCE_DEFAULT);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                // since its running over oreo, we should use builder of android framework
                Notification notification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setContentTitle(getString(R.string.app_name))
                        .setSmallIcon(R.drawable.ic_lm_notification)
                        .setContentTitle(getString(R.string.in_route))
                        .build();

                // A service started with startForegroundService must call startForeground
                // promptly, or the system stops the app.
                startForeground(FOREGROUND_NOTIFICATION_ID, notification);

            } else {
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText("En ruta")
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setAutoCancel(true);
                startForeground(FOREGROUND_NOTIFICATION_ID, mBuilder.build());
            }

            // Location requests begin in onConnected, after this asynchronous connect completes.
            mGoogleApiClient.connect();
        }
        // If the process is killed, the service is not recreated automatically. The app has to
        // start it again.
        return START_NOT_STICKY;
    }

    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the LocationServices API.
     */
    protected synchronized void buildGoogleApiClient() {
        Timber.tag(TAG).i("Building GoogleApiClient");
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    /**
     * Sets up the location request with high accuracy, a 45 second interval and a
     * 22.5 second fastest interval.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    protected void startLocationUpdates() {
        Timber.tag(TAG).d("startLocationUpdates");

        // The final argument to {@code requestLocationUpdates()} is a LocationListener.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without fine or coarse location permission, no updates are requested and the method
            // returns silently.
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Disconnecting the client also stops the location updates it delivered to this listener.
        mGoogleApiClient.disconnect();

        stopForeground(true);

        super.onDestroy();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Timber.tag(TAG).d("onConnected");

        // Without a known location yet, ask the fused provider for the last known one.
        if (mCurrentLocation == null) {

            // requires location permission
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // The location may be null when the provider has no cached fix. The
                            // callback receives that null as it is.
                            mCurrentLocation = location;
                            if (mCurrentLocationCallback != null)
                                mCurrentLocationCallback.onLocationSuccess(location);
                            Timber.tag(TAG).d("Current location %s", mCurrentLocation);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (mCurrentLocationCallback != null)
                                mCurrentLocationCallback.onLocationFailure(null);
                        }
                    })
                    .addOnCanceledListener(new OnCanceledListener() {
                        @Override
                        public void onCanceled() {
                            if (mCurrentLocationCallback != null)
                                mCurrentLocationCallback.onLocationFailure(null);
                        }
                    });


            // getLastLocation is asynchronous, so this usually logs the value from before the
            // success listener has run.
            Timber.tag(TAG).d("Current location %s", mCurrentLocation);
        }
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Timber.tag(TAG).i("Connection suspended");
        // Attempt to reconnect the client.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Refer to the javadoc for ConnectionResult for more information about constants
        // referenced in this method.
        Timber.tag(TAG).i("Connection failed: ConnectionResult.getErrorCode() = %s", connectionResult.getErrorCode());
    }

    @Override
    public void onLocationChanged(Location location) {
        Timber.tag(TAG).d("onLocationChanged: %s", mCurrentLocation);

        // Only a reading judged better replaces the stored fix and gets saved as a waypoint. A
        // worse reading is still handed to a waiting callback.
        if (isBetterLocation(location, mCurrentLocation)) {
            mCurrentLocation = location;

            // If a callback is waiting for an answer, deliver it.
            if (mCurrentLocationCallback != null) {
                mCurrentLocationCallback.onLocationSuccess(mCurrentLocation);
            }
            if (mHasAutomaticNotifications) {
                checkIfDeliveryIsNear(mCurrentLocation);
            }
            if (mCurrentLocation != null) {
                saveWayPoint(mCurrentLocation);
            }
        } else {
            //  if previous implementation has been returned, tell it as well.
            if (location != null && mCurrentLocationCallback != null) {
                mCurrentLocationCallback.onLocationSuccess(location);
            } else if (mCurrentLocationCallback != null) {
                mCurrentLocationCallback.onLocationFailure(null);
            }
        }
    }

    private void checkIfDeliveryIsNear(Location currentLocation) {
        Timber.tag(TAG).d("checkIfDeliveryIsNear: %s", currentLocation.toString());

        if (userSession != null && userSession.getLoggedUser() == null) {
            return;
        }

        // The returned size is not used.
        RouteDao.getActiveRoutes().size();
    }

    public Location getCurrentLocation() {

        if (mCurrentLocation == null)
            return null;

        // For example, a fix taken 130000 ms ago exceeds TWO_MINUTES, so null is returned.
        long timeDelta = System.currentTimeMillis() - mCurrentLocation.getTime();
        Timber.tag(TAG).d("getCurrentLocation: time delta %s", timeDelta);


        if (timeDelta < TWO_MINUTES) {
            Timber.tag(TAG).d("getCurrentLocation: time delta %s", timeDelta);
            // less than two minutes
            return mCurrentLocation;
        } else {
            return null;
        }

    }

    /**
     * Determines whether one Location reading is better than the current Location fix
     *
     * @param location            The new Location that you want to evaluate
     * @param currentBestLocation The current Location fix, to which you want to compare the new
     *                            one
     */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }

        // Positive values mean the new reading is newer. For example, +130000 ms counts as
        // significantly newer and is accepted no matter how accurate it is.
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;

        // If it's been more than two minutes since the current location, use the new location
        // because the user has likely moved.
        if (isSignificantlyNewer ) {
            return true;
            // If the new location is more than two minutes older, it must be worse
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Check whether the new location fix is more or less accurate
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        // A reading that is 600 m or more worse is rejected even if it is newer and comes from the
        // same provider.
        boolean isSignificantlyLessAccurate = accuracyDelta >= 600;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = isSameProvider(location.getProvider(),
                currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    /**
     * we use the local observer
     */
    public void getCurrentLocation(IlocationCallback callback) {
        // Only one callback is held at a time. A new caller replaces the previous one until
        // destroyCallback clears it.
        mCurrentLocationCallback = callback;

        if (mCurrentLocation != null) {
            mCurrentLocationCallback.onLocationSuccess(mCurrentLocation);
        }
    }

    public void destroyCallback() {
        mCurrentLocationCallback = null;
    }

    private boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same provider.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    private void saveWayPoint(Location mCurrentLocation) {
        PreferencesManager preferences_manager = new PreferencesManager(this, null);

        // check if the option to allow tracking is active ..
        if (!preferences_manager.getTrackingEnabled()) return;

        List<RouteEntity> activeRouteList = RouteDao.getActiveRoutes();
        if (activeRouteList.isEmpty()) return;

        long last = preferences_manager.getLastLocationUpdate();
        long seconds = preferences_manager.getGpsPeriod();

        RouteEntity activeRoute = null;
        boolean hasGpsTrackingTruck = false;

        // not enough time has passed since the last saved waypoint
        if (mCurrentLocation.getTime() - seconds * 1000L <= last) return;

        // The timestamp is advanced before the routes are checked, so the period restarts even if
        // no waypoint ends up being written.
        preferences_manager.setLastLocationUpdate(mCurrentLocation.getTime());
        Timber.tag(TAG).d("Saving waypoint");

        for (RouteEntity route : activeRouteList) {
            // Routes without a web id cannot be attributed on the server, so they are skipped.
            if (route == null || route.getWebId() == 0) continue;
            activeRoute = route;

            TruckEntity truck = route.getTruck();
            // A truck with its own GPS reports its position by itself, so the phone writes no
            // waypoint for it.
            if (truck == null || truck.getHasOwnGps()) continue;

            hasGpsTrackingTruck = true;
            WaypointDao.createWaypoint(mCurrentLocation, activeRoute.getWebId());
        }

        // Syncing waits until at least 5 waypoints are queued, which batches uploads instead of
        // sending one per fix.
        boolean shouldSync = hasGpsTrackingTruck && WaypointDao.backlogCount() >= MIN_BACKLOG;
        if (shouldSync) {
            // store to datastore
            SyncUtils.TriggerRefresh(false, false, true);
            Timber.tag(TAG).d("waypoint sync from service");
        }
    }

    public static void startLocationTrackingService(Context context){
        Timber.tag(TAG).d("startLocationTrackingService: Starting location service");
        Intent startIntent = new Intent(context, LocationTrackingService.class);
        ContextCompat.startForegroundService(context, startIntent);
    }

    public static void initLocationTrackingService(Context context){
        Intent intent = new Intent(context, LocationTrackingService.class);
        // Before Android O there is no foreground-start requirement, so a plain startService is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopLocationTrackingService(Context context){
        Intent serviceIntentLogoff = new Intent(context, LocationTrackingService.class);
        context.stopService(serviceIntentLogoff);
    }

}
