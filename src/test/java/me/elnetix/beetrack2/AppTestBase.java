package me.elnetix.beetrack2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import me.elnetix.beetrack2.activities.LoginActivity;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.services.LocationTrackingService;
import server.ServerRule;

/**
 * Base of the app's tests: the server stand-in running with its seed, the permissions a user grants
 * at the prompts granted, and a driver signed in through the app's own login screen when a test asks.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    @Rule
    public ServerRule server = new ServerRule();

    protected Application app;

    @Before
    public void grantPermissions() throws Exception {
        app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        // The session object outlives a test; each test starts with the new store's (empty) user.
        UserSession.getUserInstance().reload();
    }

    /**
     * WorkManager over this test's app, as androidx.startup's provider starts it on a device (the sandbox never
     * queries that provider): default executors over an in-memory database. The sandbox leaves
     * ApplicationInfo.processName empty, so WorkManager is told the app's process, else it never schedules.
     */
    protected void startWorkManager() {
        Configuration configuration = new Configuration.Builder()
                .setDefaultProcessName(Application.getProcessName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    /** Runs LocationTrackingService with a GPS fix in downtown San Francisco; binding to it hands out its binder, as
     *  Android does. */
    protected LocationTrackingService startTracking() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.7793);
        fix.setLongitude(-122.4193);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        LocationTrackingService tracking = Robolectric.buildService(LocationTrackingService.class)
                .create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationTrackingService.class), tracking.onBind(null));
        waitUntil(() -> tracking.getCurrentLocation() != null);
        return tracking;
    }

    /** Runs the main looper until the condition holds, letting background calls finish; fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in 10 s");
    }

    /** Types the code, user and password into LoginActivity and taps login, as a driver does. */
    protected static LoginActivity typeLogin(String code, String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activation_code_field)).setText(code);
        ((EditText) login.findViewById(R.id.username_field)).setText(username);
        ((EditText) login.findViewById(R.id.password_field)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /** Signs the seed's driver ana in through the login screen and returns the stored user. */
    protected static UserModel signIn() {
        typeLogin("ACME42", "ana", "1234");
        waitUntil(() -> UserSession.getUserInstance().getLoggedUser() != null);
        return UserSession.getUserInstance().getLoggedUser();
    }
}
