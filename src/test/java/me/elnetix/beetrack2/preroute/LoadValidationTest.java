package me.elnetix.beetrack2.preroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.dao.LoadValidationItemEntityDao;
import me.elnetix.beetrack2.data.entity.LoadValidationItemEntity;
import me.elnetix.beetrack2.helpers.FileUtils;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.home.HomeActivity;
import me.elnetix.beetrack2.home.TestCamera;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.preRouteFlow.Fragments.LoadValidationFragment;

public class LoadValidationTest extends PreRouteTestBase {

    /** A scanned item counts one unit; a short count needs a justification, which is kept;
     *  the load is confirmed only once the warehouse has signed. */
    @Test
    public void missingItemIsJustifiedAndTheLoadNeedsASignature() throws Exception {
        signInWithAccountData();
        RouteFlowActivity flow = openRouteFlow();
        chooseRoute(flow, 0);
        next(flow);
        waitUntil(() -> !(step(flow).getClass().getSimpleName().startsWith("Select")));
        next(flow);
        assertTrue(step(flow) instanceof LoadValidationFragment);

        // Scanner mode: SKU-1 (2 ordered) is scanned once.
        scanItem(flow, "SKU-1");
        View sku1 = sku1(flow);
        assertEquals("1 / 2", text(sku1, R.id.tvItemCount));

        // The driver keeps 1 and says why the other is missing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        sku1.findViewById(R.id.clItemLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View justification = justification(flow);
        ((EditText) justification.findViewById(R.id.etLoadValidationMissingReason)).setText("Second box damaged");
        justification.findViewById(R.id.tvSaveValidation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LoadValidationItemEntity saved = new LoadValidationItemEntityDao(
                Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration())).getLoadValidationItemEntity(801);
        assertEquals(1, saved.getLoadQty());
        assertEquals("Second box damaged", saved.getDescription());

        // Confirming shows the count and the reason, and waits for the signature.
        View confirmation = openLoadConfirmation(flow);
        assertEquals("1 / 5", text(confirmation, R.id.tvCheckedQty));
        assertFalse(confirmation.findViewById(R.id.dialog_positive_button).isEnabled());
        assertFalse(confirmation.findViewById(R.id.dialog_negative_button).isEnabled());
    }

    /** The confirmation is rebuilt with the screen (turning the phone, say): it shows the same count, and the load
     *  signed in it is kept for the route. */
    @Test
    public void confirmationOutlivesTheScreenBeingRebuilt() throws Exception {
        signInWithAccountData();
        ActivityController<RouteFlowActivity> screen = openLoadValidation();
        assertEquals("0 / 5", text(openLoadConfirmation(screen.get()), R.id.tvCheckedQty));

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        RouteFlowActivity rebuilt = screen.get();
        View confirmation = rebuilt.getSupportFragmentManager().findFragmentByTag("LoadValidationConfirmationFragment").getView();
        assertEquals("0 / 5", text(confirmation, R.id.tvCheckedQty));
        sign(confirmation.findViewById(R.id.svDeliverSignature));
        confirmation.findViewById(R.id.dialog_positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(LoadValidationItemEntityDao.getLocalLoadValidationSignature(9001));
    }

    /** Opens the flow from home, through a controller so that the screen can be rebuilt, on its load validation step
     *  for today's route 9001. */
    private ActivityController<RouteFlowActivity> openLoadValidation() {
        startTracking();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_choose_route_button).performClick();
        ActivityController<RouteFlowActivity> screen =
                Robolectric.buildActivity(RouteFlowActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RouteFlowActivity flow = screen.get();
        waitUntil(() -> list(flow, R.id.recycler_view).getAdapter().getItemCount() > 0);
        chooseRoute(flow, 0);
        next(flow);
        waitUntil(() -> !(step(flow).getClass().getSimpleName().startsWith("Select")));
        next(flow);
        assertTrue(step(flow) instanceof LoadValidationFragment);
        return screen;
    }

    /** The row of item SKU-1 (2 ordered) on the load validation step. */
    private static View sku1(RouteFlowActivity flow) {
        RecyclerView items = flow.findViewById(R.id.rvDispatches);
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            View r = row(items, i);
            if (r.findViewById(R.id.tvItemCode) != null && "SKU-1".equals(text(r, R.id.tvItemCode))) return r;
        }
        return null;
    }

    /** Scans SKU-1 once, then sets 0 in its quantity dialog: the justification of the short count opens. */
    private static void shortCountOfSku1(RouteFlowActivity flow) throws Exception {
        scanItem(flow, "SKU-1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        sku1(flow).findViewById(R.id.clItemLayout).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        quantity.findViewById(R.id.btn_minus).performClick();
        quantity.findViewById(R.id.confirm_dialog_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View justification(RouteFlowActivity flow) {
        return flow.getSupportFragmentManager().findFragmentByTag("LoadValidationFragment").getView();
    }

    /** The sync of the orders, from the load validation step's menu, can't reach the server: its wait dialog closes
     *  again. */
    @Test
    public void aSyncThatCannotReachTheServerClosesItsWaitDialog() {
        signInWithAccountData();
        RouteFlowActivity flow = openLoadValidation().get();
        UserSession.getUserInstance().getLoggedUser().setActivationCodeClusterURL("unreachable.courier.example");
        ((Toolbar) flow.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.sync_dispatches, 0);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        waitUntil(() -> !wait.isShowing());
    }

    /** The office puts a guide that lists no items on route 9001, as the web does. */
    private void addGuideWithoutItems(String code) throws Exception {
        HttpsURLConnection post = (HttpsURLConnection) new URL("https://app.courier.example/api/v2/routes/9001/dispatches").openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("X-UNIQUE-HASH", user.getUniqueHash());
        post.setRequestProperty("Content-Type", "application/json");
        post.setDoOutput(true);
        post.getOutputStream().write(("{\"route\": {\"dispatches\": [{\"guide_number\": \"" + code + "\"}]}}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
    }

    /** An order without items is scanned and its load confirmed; back on the load validation step the driver unticks
     *  it, and on coming to the step again it can be ticked as before: it was never locked again. */
    @Test
    public void anOrderWithoutItemsStaysUnlockedOnComingBackToTheStep() throws Exception {
        signInWithAccountData();
        addGuideWithoutItems("G-9001");
        RouteFlowActivity flow = openLoadValidation().get();
        scanItem(flow, "G-9001");
        View confirmation = openLoadConfirmation(flow);
        sign(confirmation.findViewById(R.id.svDeliverSignature));
        confirmation.findViewById(R.id.dialog_positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        flow.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox order = row(flow.findViewById(R.id.rvDispatches), 0).findViewById(R.id.cbDispatchId);
        assertTrue(order.isChecked());
        order.performClick();
        flow.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        next(flow);
        order = row(flow.findViewById(R.id.rvDispatches), 0).findViewById(R.id.cbDispatchId);
        assertFalse(order.isChecked());
        assertTrue(order.isEnabled());
    }

    /** The phone is turned while the camera is open for the justification of a short count: the justification comes
     *  back, takes the photo and is saved with it and the reason. */
    @Test
    public void justificationOutlivesTheScreenBeingRebuiltWhileTheCameraIsOpen() throws Exception {
        signInWithAccountData();
        ActivityController<RouteFlowActivity> screen = openLoadValidation();
        shortCountOfSku1(screen.get());
        TestCamera.install(app);
        justification(screen.get()).findViewById(R.id.llCaptureImageLayout).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        TestCamera.takePicture(FileUtils.getEvaluationsPicturesDir().listFiles((dir, name) -> name.startsWith("IMG_"))[0]);
        shadowOf(screen.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        View justification = justification(screen.get());
        assertEquals("Pictures: 1/10", text(justification, R.id.tvImagesCaptureCount));
        ((EditText) justification.findViewById(R.id.etLoadValidationMissingReason)).setText("Both boxes damaged");
        justification.findViewById(R.id.tvSaveValidation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LoadValidationItemEntity saved = new LoadValidationItemEntityDao(
                Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration())).getLoadValidationItemEntity(801);
        assertEquals("Both boxes damaged", saved.getDescription());
        assertEquals(1, saved.getImageURL().size());
        assertEquals("0 / 2", text(sku1(screen.get()), R.id.tvItemCount));
    }

    /** The phone is turned while the justification of a short count is open, and the driver goes back from it: the
     *  item keeps the count it had before its quantity dialog. */
    @Test
    public void justificationRebuiltWithTheScreenCanBeLeftWithBack() throws Exception {
        signInWithAccountData();
        ActivityController<RouteFlowActivity> screen = openLoadValidation();
        shortCountOfSku1(screen.get());
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog justification = ((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("LoadValidationFragment")).getDialog();
        justification.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        justification.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 / 2", text(sku1(screen.get()), R.id.tvItemCount));
    }

    /** The phone is turned while the camera is open for the load's confirmation: the confirmation comes back and
     *  shows the photo taken. */
    @Test
    public void confirmationOutlivesTheScreenBeingRebuiltWhileTheCameraIsOpen() throws Exception {
        signInWithAccountData();
        ActivityController<RouteFlowActivity> screen = openLoadValidation();
        View confirmation = openLoadConfirmation(screen.get());
        TestCamera.install(app);
        confirmation.findViewById(R.id.llCaptureImageLayout).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        TestCamera.takePicture(FileUtils.getEvaluationsPicturesDir().listFiles((dir, name) -> name.startsWith("IMG_"))[0]);
        shadowOf(screen.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        confirmation = screen.get().getSupportFragmentManager().findFragmentByTag("LoadValidationConfirmationFragment").getView();
        assertEquals("Pictures: 1/10", text(confirmation, R.id.tvImagesCaptureCount));
    }
}
