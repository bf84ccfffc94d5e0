package me.elnetix.beetrack2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import io.realm.Realm;

import me.elnetix.beetrack2.activities.LoginActivity;
import me.elnetix.beetrack2.activities.ScanQRActivity;
import me.elnetix.beetrack2.application.BeetrackApplication;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.helpers.DateManager;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.helpers.ViewDebounceClickEvent;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.services.LocationTrackingService;
import me.elnetix.beetrack2.startRoute.StartRouteActivity;
import me.elnetix.beetrack2.workers.TimeNotificationWorker;
import server.ServerRule;

/**
 * Base of the app's tests: the server stand-in running with its seed, the permissions a user grants
 * at the prompts granted, and a driver signed in through the app's own login screen when a test asks.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    /**
     * JUnit requires the rule field to be public.
     */
    @Rule
    public ServerRule server = new ServerRule();

    protected Application app;
    /** The driver a test signed in, where it keeps it. */
    protected UserModel user;

    @Before
    public void grantPermissions() throws Exception {
        app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Grants every permission the manifest requests, so no test meets a prompt.
        shadowOf(app).grantPermissions(permissions);
        // The session object outlives a test; each test starts with the new store's (empty) user.
        UserSession.getUserInstance().reload();
        // The app ignores a tap within 500 ms of the last one; the tap time of an earlier test in this JVM is of
        // another clock (each test's clock starts near 0), so each test starts as long after the last tap as a device.
        ViewDebounceClickEvent.lastClickTime = -ViewDebounceClickEvent.DEBOUNCE_INTERVAL;
        // A new process has no clock offset until its first sync with the server.
        DateManager.sUtcOffset = 0;
        // A sign-in hands the account data download to WorkManager.
        startWorkManager();
    }

    /** A test ends only once the server has answered the app's requests and the main looper has run the answers,
     *  so that none of them reaches the next test. */
    @After
    public void letRequestsFinish() {
        waitUntil(() -> server.quiet() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * WorkManager over this test's app, as androidx.startup's provider starts it on a device (the sandbox never
     * queries that provider): default executors over an in-memory database. The sandbox leaves
     * ApplicationInfo.processName empty, so WorkManager is told the app's process, else it never schedules.
     */
    protected void startWorkManager() {
        Configuration configuration = new Configuration.Builder()
                .setDefaultProcessName(Application.getProcessName()).build();
        // Replaces the instance that WorkManager.getInstance returns, so each test gets one over
        // its own app.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    /** The device's network is validated, as WorkManager's CONNECTED constraint asks of it. */
    protected void validatedNetwork() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Applies to the network that is active at the call.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** True once WorkManager holds work of this unique name and has finished all of it. */
    protected boolean workFinished(String uniqueName) {
        try {
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get();
            // No work under the name counts as not finished, so waiting also covers the wait for
            // the work to be enqueued. Failed and cancelled work count as finished.
            return !work.isEmpty() && work.stream().allMatch(info -> info.getState().isFinished());
        } catch (Exception e) {
            // Rethrown unchecked so that callers can use this inside a BooleanSupplier.
            throw new IllegalStateException(e);
        }
    }

    /** A fix at this place, now, as the GPS gives it. */
    protected static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10f);
        // Stamped with the wall clock at the call.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Sets the device's location through Robolectric's LocationManager. */
    protected void setLocation(Location location) {
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** Runs LocationTrackingService with a GPS fix in downtown San Francisco; binding to it hands out its binder, as
     *  Android does. */
    protected LocationTrackingService startTracking() {
        setLocation(fix(37.7793, -122.4193));
        LocationTrackingService tracking = Robolectric.buildService(LocationTrackingService.class)
                .create().startCommand(0, 1).get();
        // A bind from the app then gets this instance's binder instead of starting another
        // service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationTrackingService.class), tracking.onBind(null));
        // The service picks up the simulated fix through the looper; waiting here means callers
        // get a current location.
        waitUntil(() -> tracking.getCurrentLocation() != null);
        return tracking;
    }

    /** Types an amount into a cash-on-delivery form row and picks its first payment type, cash. */
    protected static void enterCash(View row, String value) {
        EditText amount = row.findViewById(R.id.tietAmount);
        // The row keeps what is typed only while its field has the focus.
        amount.requestFocus();
        amount.setText(value);
        RecyclerView types = row.findViewById(R.id.rvTransactionType);
        // A RecyclerView makes no view holders until it is measured and laid out; without this the
        // lookup below returns null.
        types.measure(0, 0);
        types.layout(0, 0, 400, 400);
        types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTransactionType).performClick();
    }

    /** Draws a stroke on a signature pad. */
    protected static void sign(View pad) {
        // A pad that was never laid out has no size and ignores touches, so it is given 600 by 200
        // px.
        if (pad.getWidth() == 0 || pad.getHeight() == 0) {
            pad.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            pad.layout(0, 0, 600, 200);
        }
        long now = SystemClock.uptimeMillis();
        // One gesture sharing one down time: down at (10, 10), then move and up at (80, 60), 10 ms
        // apart, all inside the pad.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 80, 60, 0));
    }

    /** Signs ana in on a validated network and waits until the sign-in's download of her account data (COD
     *  settings, load validation settings, route forms...) through GeneralDataWorker has finished. */
    protected void signInWithAccountData() {
        validatedNetwork();
        user = signIn();
        // waitLong is used because the download runs on WorkManager's threads, not on the main
        // looper.
        waitLong(() -> workFinished("JOB_ACCOUNT_DATA"));
    }

    /** The signed-in driver's route of this day from the server stand-in, stored as the pre-route flow stores it. */
    protected RouteEntity storeRoute(LocalDate day) throws Exception {
        return storeRoute(day, 0);
    }

    /** As storeRoute(day), for the route at this position of the day's routes. */
    protected RouteEntity storeRoute(LocalDate day, int position) throws Exception {
        // The request runs on the calling thread. position counts from 0 in the order the server
        // lists the routes.
        RouteEntity route = BeetrackApplication.getAppComponent().getRouteService()
                .getRoutes(user.getUniqueHash(), day.toString()).execute()
                .body().getResponse().getRoutes().get(position);
        // The route gets the id that the local store gave it, so callers use that id.
        route.setRouteId(new RouteDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()))
                .createRoute(new Gson().toJsonTree(route).getAsJsonObject()).getRouteId());
        return route;
    }

    protected RouteEntity storeTodaysRoute() throws Exception {
        return storeRoute(LocalDate.now());
    }

    /** Starts a stored route as StartRouteActivity does once it has downloaded its dispatches, and returns the
     *  RouteMainActivity it opens. */
    protected RouteMainActivity startStoredRoute(long routeId, int dispatches) {
        RouteDao routes = new RouteDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()));
        StartRouteActivity start = Robolectric.buildActivity(StartRouteActivity.class,
                new Intent(app, StartRouteActivity.class).putExtra(StartRouteActivity.KEY_ROUTE_ID, routeId)).setup().get();
        // The activity downloads the dispatches in the background; the button is pressed only once
        // the expected number is stored.
        waitUntil(() -> routes.findByIdSync(routeId).getDispatches().size() == dispatches);
        // Looked up inside buttonsGroup, so another view with the same id elsewhere is not picked.
        start.findViewById(R.id.buttonsGroup).findViewById(R.id.primaryButton).performClick();
        // Robolectric does not launch the next activity; its intent is read from the shadow and
        // the activity is built here.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(RouteMainActivity.class.getName(), next.getComponent().getClassName());
        RouteMainActivity route = Robolectric.buildActivity(RouteMainActivity.class, next).setup().get();
        // The route's start checks the first stop's time alarm in WorkManager.
        waitUntil(() -> workFinished(TimeNotificationWorker.JOB_TIME_NOTIFICATION));
        return route;
    }

    /** Lays a list out on a phone-sized screen, so that it binds the rows it shows. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The row at this position of a list, laid out as the screen shows it. */
    protected static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Shows this code to the camera of an open ScanQRActivity: its decoder hands it on as it reads it. */
    protected static void scan(ScanQRActivity scanner, String code) throws Exception {
        // The JVM has no audio to play the scanner's beep with.
        Field beep = ScanQRActivity.class.getDeclaredField("mBeepManager");
        // Private fields are reached by reflection, so renaming mBeepManager or BarcodeView's
        // callback breaks this only at run time.
        beep.setAccessible(true);
        ((BeepManager) beep.get(scanner)).setBeepEnabled(false);
        BarcodeView camera = ((DecoratedBarcodeView) scanner.findViewById(R.id.scan_qr_barcode_view)).getBarcodeView();
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(camera)).barcodeResult(
                new BarcodeResult(new Result(code, null, null, BarcodeFormat.CODE_128), null));
        // Runs the main looper, so what the result posted there is handled before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As waitUntil, for work that runs through WorkManager's own threads; fails after 30 s. */
    protected static void waitLong(BooleanSupplier condition) {
        // The deadline uses the wall clock. Each idleFor moves the looper's clock forward 100 ms,
        // so delayed main-thread tasks come due, and the sleep gives WorkManager's threads real
        // time.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in 30 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs the main looper until the condition holds, letting background calls finish; fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Wall-clock deadline. idle() runs only tasks due now and never moves the looper's clock,
        // so delayed tasks stay pending.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after each idle, so a condition that already holds returns after a single
            // pass.
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Fails the test, so callers need no check of their own.
        fail("condition not met in 10 s");
    }

    /** Types the code, user and password into LoginActivity and taps login, as a driver does. */
    protected static LoginActivity typeLogin(String code, String username, String password) {
        // setup() takes the activity through to resumed, as a screen on display.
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
        // The login answer reaches the session through the main looper, which waitUntil runs.
        waitUntil(() -> UserSession.getUserInstance().getLoggedUser() != null);
        return UserSession.getUserInstance().getLoggedUser();
    }
}
