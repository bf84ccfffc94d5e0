package me.elnetix.beetrack2.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.LoginActivity;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserSession;

/** Login with activation code, user and password, and its lock-outs. */
public class LoginTest extends AppTestBase {

    /**
     * Null unless the latest alert dialog is showing and holds this view, so waits can poll for a
     * particular dialog.
     */
    private static AlertDialog dialogWith(int viewId) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
    }

    /**
     * Substring match on the server's request log, whose entries read like "host path" or "METHOD
     * host path -> status".
     */
    private boolean logged(String entry) {
        return server.state().requestLog().stream().anyMatch(r -> r.contains(entry));
    }

    // A new driver types the activation code, user and password and goes on to the next screen,
    // stored with the cluster the activation code named.
    @Test
    public void driverSignsInWithActivationCode() {
        LoginActivity login = typeLogin("ACME42", "ana", "1234");
        // A successful login either starts the next screen or finishes itself; either one ends the
        // wait.
        waitUntil(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
        UserModel user = UserSession.getUserInstance().getLoggedUser();
        assertEquals("ana", user.getUserNameCredential());
        assertEquals("ACME42", user.getActivationCode());
        assertEquals("cl1.courier.example", user.getActivationCodeClusterURL());
        assertTrue(login.isFinishing());
        assertTrue(logged("manage.fleetportal.example /api/businesscode_check"));
        assertTrue(logged("cl1.courier.example /api/v3/"));
    }

    // The screen refuses an empty activation code without asking any server.
    @Test
    public void emptyActivationCodeIsRefusedByTheScreen() {
        typeLogin("", "ana", "1234");
        waitUntil(() -> true);
        // An empty log means not even the activation-code check was sent.
        assertTrue(server.state().requestLog().isEmpty());
        assertNull(UserSession.getUserInstance().getLoggedUser());
    }

    // Each wrong password counts towards the lock-out; the fifth locks the login for a
    // minute, during which a tap sends nothing.
    @Test
    public void wrongPasswordsLeadToLockOut() {
        LoginActivity login = typeLogin("ACME42", "ana", "bad");
        waitUntil(() -> server.state().loginFailures("ana") == 1);
        // Each click waits until the server has counted that failure, so the clicks never overlap;
        // the fifth failure brings the lock.
        for (int attempt = 2; attempt <= 5; attempt++) {
            // The lambda needs an effectively final copy of the loop counter.
            int expected = attempt;
            login.findViewById(R.id.login_button).performClick();
            waitUntil(() -> server.state().loginFailures("ana") == expected);
        }
        // The lock-out dialog is the one carrying the countdown view.
        waitUntil(() -> dialogWith(R.id.tv_timer) != null);
        TextView message = dialogWith(R.id.tv_timer).findViewById(R.id.tv_message);
        assertTrue(message.getText().length() > 0);
        assertFalse(dialogWith(R.id.tv_timer).findViewById(R.id.dialog_positive_button).isEnabled());

        // Baseline for the tap during the lock, which must add no request at all.
        int requests = server.state().requestLog().size();
        login.findViewById(R.id.login_button).performClick();
        waitUntil(() -> true);
        assertEquals(requests, server.state().requestLog().size());
        assertNull(UserSession.getUserInstance().getLoggedUser());
    }

    // A locked driver gets the locked dialog and is not signed in.
    @Test
    public void lockedDriverIsNotSignedIn() {
        typeLogin("ACME42", "luis", "5678");
        waitUntil(() -> dialogWith(R.id.tv_message) != null);
        assertEquals(app.getString(R.string.driver_locked_dialog_message),
                ((TextView) dialogWith(R.id.tv_message).findViewById(R.id.tv_message)).getText().toString());
        assertNull(UserSession.getUserInstance().getLoggedUser());
    }
}
