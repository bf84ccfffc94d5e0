/*
 * Application subclass that does one-time process setup and tracks activity state. onCreate sets
 * things up in this order: Firebase analytics, Rollbar, Nammu, Realm (its default configuration
 * and a user-model migration), the file and notification helpers, the Dagger component, lifecycle
 * callbacks and Intercom. The class registers itself as its own ActivityLifecycleCallbacks. Its
 * create/destroy hooks record the last-created activity, and its resume/pause hooks keep a static
 * visibility flag. Each resume also starts the S3 TransferService and AWSMobileClient. Static
 * accessors give the Dagger component, the Rollbar instance and the application context to code
 * that has no Context.
 */
package me.elnetix.beetrack2.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rollbar.android.Rollbar;

import io.intercom.android.sdk.Intercom;
import io.realm.Realm;

import javax.inject.Inject;

import me.elnetix.beetrack2.data.services.GeneralDataService;
import me.elnetix.beetrack2.di.AppComponent;
import me.elnetix.beetrack2.di.AppModule;
import me.elnetix.beetrack2.di.DaggerAppComponent;
import me.elnetix.beetrack2.helpers.FileUtils;
import me.elnetix.beetrack2.helpers.NotificationHelper;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.models.RealmMigration;

import pl.tajchert.nammu.Nammu;

import timber.log.Timber;

public class BeetrackApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = BeetrackApplication.class.getSimpleName();
    public static final String PRODUCTION_FLAVOR = "prod";
    public static final String DEBUG_BUILD_TYPE = "debug";

    /**
     * Shared static component. onCreate builds it, or getAppComponent builds it lazily if it is
     * asked for first.
     */
    protected static AppComponent appComponent;

    /**
     * Any activity resume sets it true and any pause sets it false, so during a switch between
     * activities it is briefly false until the next resume.
     */
    private static boolean isActive;
    /**
     * Assigned in onCreate. getAppContext dereferences it, so calling that before onCreate throws
     * NullPointerException.
     */
    private static BeetrackApplication instance;
    private Activity currentActivity = null;
    private FirebaseAnalytics firebaseAnalytics;

    private static Rollbar mRollbar;
    /**
     * Held statically for the whole process; it is only read and written through the two accessors
     * below.
     */
    private static boolean notificationWasDismissed;

    public static boolean isNotificationWasDismissed() {
        return notificationWasDismissed;
    }

    public static void setNotificationWasDismissed(boolean notificationWasDismissed) {
        BeetrackApplication.notificationWasDismissed = notificationWasDismissed;
    }

    /**
     * Written by BeetrackApplication_MembersInjector; it stays null until some component injects
     * this instance.
     */
    @Inject
    GeneralDataService mGeneralDataService;

    public GeneralDataService getUserDataService() {
        return mGeneralDataService;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //this is used to avoid the 64K method limit
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // FirebaseApp has to be initialized before FirebaseAnalytics.getInstance is called;
        // collection is then enabled explicitly.
        FirebaseApp.initializeApp(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);

        mRollbar = Rollbar.init(this);

        // Set here so that getAppContext works from this point of startup onward.
        instance = this;

        Nammu.init(this);
        // Realm.init must run before any configuration is set or any Realm is opened by the
        // following lines.
        Realm.init( this ) ;

        Realm.setDefaultConfiguration(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        // Runs only after the default configuration is in place.
        RealmMigration.migrateUserModel(getApplicationContext());

        FileUtils.init(getApplicationContext());

        // A failure in the notification helper is logged and swallowed, so the rest of startup
        // still runs.
        try {
            NotificationHelper.init();
        }catch (Exception e){
            Timber.tag(TAG).e(e, "cannot init notification helper");
        }

        // Builds the component eagerly; a component built earlier by getAppComponent is replaced
        // here.
        createAppComponent();

        // From here on, lifecycle events of every activity reach the overrides below.
        registerActivityLifecycleCallbacks(this);

        Intercom.initialize(this, "YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID");
        Intercom.setLogLevel(2);
    }

    /**
     * Returns true only when a non-null context yields a ConnectivityManager whose active network
     * is connected or connecting; a null at any step gives false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        if (ctx != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager!=null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo!=null) return networkInfo.isConnectedOrConnecting();
            }
        }
        return false;
    }

    /**
     * Always builds a new component and overwrites the static field.
     */
    private static void createAppComponent() {
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule())
                .build();
    }

    /**
     * Builds the component on first use if onCreate has not done so yet, then keeps returning the
     * same instance.
     */
    public static AppComponent getAppComponent() {
        if (appComponent == null) {
            createAppComponent();
        }
        return appComponent;
    }

    public static boolean isActivityVisible() {
        return isActive;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Holds only the last created activity, not the visible one, and is cleared when that
        // activity is destroyed.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {

        // Runs on every resume of any activity, so the transfer service start and AWS
        // initialization repeat each time, not once per process.
        isActive = true;
        initializeAWSClient();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The next activity's resume sets the flag back to true.
        isActive = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the recorded activity is the one destroyed, so destroying
        // an older activity leaves a newer one recorded.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Starts TransferService, then initializes AWSMobileClient asynchronously. The callback
     * results are only logged, and any exception thrown synchronously is caught and logged, so a
     * resume is never interrupted.
     */
    private void initializeAWSClient() {
        try {
            Intent intent = new Intent(getApplicationContext(), TransferService.class);
            getApplicationContext().startService(intent);

            AWSMobileClient.getInstance().initialize(getApplicationContext(), new Callback<UserStateDetails>() {
                @Override
                public void onResult(UserStateDetails userStateDetails) {
                    Timber.tag(TAG).d("AWSMobileClient initialized. User State is " + userStateDetails.getUserState());
                }

                @Override
                public void onError(Exception e) {
                    Timber.tag(TAG).d("Initialization error.", e);
                }
            });
        } catch (Exception e) {
            Timber.tag(TAG).d("AWSMobileClient error " + e.getLocalizedMessage());
        }
    }


    /**
     * Returns null once the last-created activity has been destroyed.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public static Rollbar getRollbarInstance() {
        return mRollbar;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
