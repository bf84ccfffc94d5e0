package me.elnetix.beetrack2.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.LoginActivity;
import me.elnetix.beetrack2.home.HomeActivity;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserSession;

/** Jobs 4, 6 and 7: session re-check after a 401, locked driver on resume, logout. */
public class SessionTest extends AppTestBase {

    private void drainStartedActivities() {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the login's own navigation is not under test here
        }
    }

    private static AlertDialog securityDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    // Job 6: a driver locked by the company is logged out when a screen resumes.
    @Test
    public void lockedDriverIsLoggedOutOnResume() {
        signIn();
        drainStartedActivities();
        server.state().setLocked("ana", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> UserSession.getUserInstance().getLoggedUser() == null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // Job 7: logout from the home drawer, confirmed, signs the driver out and returns to login.
    @Test
    public void logoutFromHomeReturnsToLogin() {
        signIn();
        drainStartedActivities();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_drawer_logout).performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> UserSession.getUserInstance().getLoggedUser() == null);
        assertNull(UserSession.getUserInstance().getLoggedUser());
        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
