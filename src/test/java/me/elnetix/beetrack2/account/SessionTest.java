package me.elnetix.beetrack2.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.LoginActivity;
import me.elnetix.beetrack2.home.HomeActivity;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.RealmModels.UserModelImp;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.services.LocationTrackingService;

/** Session re-check after a 401, idle-session expiry, locked driver on resume, logout and switching users. */
public class SessionTest extends AppTestBase {

    /**
     * Each call removes one queued intent; emptying what signing in left means later checks see
     * only screens started from here on.
     */
    private void drainStartedActivities() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the login's own navigation is not under test here
        }
    }

    /** The next activity of this class that the screen started, skipping others; null if none. */
    private static Intent nextStarted(Activity from, Class<?> activity) {
        // Intents for other classes are consumed, not put back, so a later call will not see them
        // again.
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && !activity.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    private AlertDialog securityDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Matched by title, so other alert dialogs never count as the security check.
        return dialog != null && dialog.isShowing()
                && app.getString(R.string.security_alert_title_dialog).equals(shadowOf(dialog).getTitle().toString())
                ? dialog : null;
    }

    /** Moves the device clock on at once and runs what fell due (stepping through it would draw every frame). */
    private static void idleMinutes(long minutes) {
        // Relative to the current uptime, so calls add up: 14 then 1 brings the clock 15 minutes
        // on, and 5 more makes 20.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + minutes * 60_000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The idle-session expiry dialog when it is showing, else null. */
    private static Dialog expiryDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expiry dialog is recognised by its messageTV view, not by its title.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.messageTV) != null ? dialog : null;
    }

    private String loggedUsername() {
        UserModel user = UserSession.getUserInstance().getLoggedUser();
        return user == null ? null : user.getUserNameCredential();
    }

    private long logCount(String entry) {
        return server.state().requestLog().stream().filter(r -> r.contains(entry)).count();
    }

    // A session expired on the server makes the next call answer 401 (Volley, via the no-auth
    // broadcast); the security check shows and its accept signs the driver out to the login screen.
    @Test
    public void expiredSessionBringsSecurityCheck() {
        UserModel ana = signIn();
        drainStartedActivities();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for home's first routes load to succeed, so the 401 comes from the later trucks
        // call and not from start-up.
        waitUntil(() -> logCount("/api/v2/routes -> 200") == 1);
        server.state().expireSession(ana.getUniqueHash());

        home.findViewById(R.id.home_create_route_button).performClick();
        waitUntil(() -> securityDialog() != null);
        // The 401 must come from the call the button made, proving expiry is noticed on use.
        assertTrue(logCount("/api/v2/trucks -> 401") > 0);
        securityDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> UserSession.getUserInstance().getLoggedUser() == null);
        assertTrue(nextStarted(home, LoginActivity.class) != null);
    }

    // "reactivate" on the security check reopens login with ana's code and name fixed;
    // her password gives a new session that the server accepts.
    @Test
    public void reactivateSignsTheSameDriverInAgain() {
        UserModel ana = signIn();
        drainStartedActivities();
        // Expired before home opens, so home's own start-up calls get the 401 that brings the
        // dialog.
        server.state().expireSession(ana.getUniqueHash());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> securityDialog() != null);
        securityDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the negative button posted, so the login intent is queued before it is
        // looked for.
        shadowOf(Looper.getMainLooper()).idle();

        Intent again = nextStarted(home, LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        EditText username = login.findViewById(R.id.username_field);
        assertEquals("ana", username.getText().toString());
        assertFalse(username.isEnabled());
        ((EditText) login.findViewById(R.id.password_field)).setText("1234");
        login.findViewById(R.id.login_button).performClick();
        // A changed unique hash is what marks a new session for the same driver.
        waitUntil(() -> !ana.getUniqueHash().equals(UserSession.getUserInstance().getLoggedUser().getUniqueHash()));
        // Two successful sign-in posts: the first one and this reactivation.
        assertEquals(2, logCount("POST cl1.courier.example /api/v3/ -> 200"));
    }

    // With session expiry on (15 min), the pre-route flow left idle that long shows the expiry
    // dialog; five more minutes without an answer sign the driver out.
    @Test
    public void idleSessionExpires() {
        // Set before signing in, so they are in place when ana's session starts.
        server.state().setPermission("ana", "enable_session_expiration", true);
        server.state().setPermission("ana", "expiration_period", 15);
        signIn();
        drainStartedActivities();
        // The flow binds to LocationTrackingService; this makes that bind return the service's
        // real binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationTrackingService.class),
                Robolectric.setupService(LocationTrackingService.class).onBind(null));
        RouteFlowActivity flow = Robolectric.buildActivity(RouteFlowActivity.class).setup().get();
        // 14 of the 15 minutes: still no dialog.
        idleMinutes(14);
        assertNull(expiryDialog());
        // Now 15 minutes in all, the expiration period.
        idleMinutes(1);
        assertTrue(expiryDialog() != null);

        // 20 minutes in all, five past the dialog, with no answer given.
        idleMinutes(5);
        assertNull(UserSession.getUserInstance().getLoggedUser());
        assertTrue(nextStarted(flow, LoginActivity.class) != null);
    }

    // A driver locked by the company is logged out when a screen resumes.
    @Test
    public void lockedDriverIsLoggedOutOnResume() {
        signIn();
        drainStartedActivities();
        server.state().setLocked("ana", true);
        // Resuming home is what checks the lock; nothing else is clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> UserSession.getUserInstance().getLoggedUser() == null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // Ana logs out from the home drawer, eva signs in on the same device; only eva
    // is signed in, home greets her with her route, not ana's, and RouteService calls went to the cluster host.
    @Test
    public void logoutThenAnotherDriverSignsIn() {
        signIn();
        drainStartedActivities();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView routes = home.findViewById(R.id.home_routes_list);
        // Ana has two routes; waiting for them means eva's single route later shows the list was
        // reloaded, not kept.
        waitUntil(() -> routes.getAdapter().getCount() == 2);
        home.findViewById(R.id.home_drawer_logout).performClick();
        // The confirmation is an AppCompat dialog, so it is taken from ShadowDialog and cast.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> UserSession.getUserInstance().getLoggedUser() == null);
        assertTrue(nextStarted(home, LoginActivity.class) != null);

        typeLogin("ACME42", "eva", "4321");
        waitUntil(() -> "eva".equals(loggedUsername()));
        // Ana's account must be gone from the device, not just switched away from.
        assertEquals(1, UserModelImp.getAuthenticatedUsers().size());
        HomeActivity evaHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Hello, Eva Mora", ((TextView) evaHome.findViewById(R.id.home_greeting)).getText().toString());
        // Two route loads: ana's home and eva's, both sent to the cluster host.
        waitUntil(() -> logCount("GET cl1.courier.example /api/v2/routes -> 200") == 2);
        ListView evaRoutes = evaHome.findViewById(R.id.home_routes_list);
        waitUntil(() -> evaRoutes.getAdapter().getCount() == 1);
        assertTrue(evaRoutes.getAdapter().getItem(0).toString().startsWith("Route 9006 "));
        // At least one blocked-versions check per session, both at the cluster host.
        assertTrue(logCount("GET cl1.courier.example /api/v2/blocked_app_versions -> 200") >= 2);
    }

    // With two drivers signed in on the device, logging one out switches to the other.
    @Test
    public void logoutSwitchesToTheOtherSignedInDriver() {
        signIn();
        // Eva signs in while ana is still signed in, leaving two accounts on the device.
        typeLogin("ACME42", "eva", "4321");
        waitUntil(() -> "eva".equals(loggedUsername()));
        drainStartedActivities();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_drawer_logout).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "ana".equals(loggedUsername()));
        // Home closes and starts again for ana instead of going to the login screen.
        assertTrue(home.isFinishing());
        assertTrue(nextStarted(home, HomeActivity.class) != null);
    }
}
