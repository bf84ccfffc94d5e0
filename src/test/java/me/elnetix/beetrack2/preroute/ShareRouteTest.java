package me.elnetix.beetrack2.preroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import io.realm.Realm;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.ShareRouteActivity;
import me.elnetix.beetrack2.data.dao.RouteDao;
import me.elnetix.beetrack2.data.entity.RouteEntity;
import me.elnetix.beetrack2.fragments.ShareRouteFragment;
import me.elnetix.beetrack2.helpers.RealmConfigurationHelper;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.workers.TimeNotificationWorker;

/** Sharing the route by QR. */
public class ShareRouteTest extends PreRouteTestBase {

    /** The text of the QR code an ImageView shows, read as a co-pilot's scanner reads it. */
    private static String qr(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** Opens the flow at the confirm step of today's route and answers yes at its start, which leads to the
     *  share step. */
    private ActivityController<RouteFlowActivity> openShareStep() throws Exception {
        signInWithAccountData();
        RouteEntity route = storeTodaysRoute();
        // Steps: route, driver, load validation, guides, cash, forms, confirm (6), share.
        Intent intent = new Intent(app, RouteFlowActivity.class).putExtra("current_step", 6).putExtra("route_entity", route);
        startTracking();
        ActivityController<RouteFlowActivity> flow = Robolectric.buildActivity(RouteFlowActivity.class, intent).setup();
        flow.get().findViewById(R.id.start_route_button).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(step(flow.get()) instanceof ShareRouteFragment);
        return flow;
    }

    /** Answering yes at the confirm step's start shows the route's QR and "ready" starts the route; on the
     *  started route the menu's "share route" opens ShareRouteActivity with the same QR. */
    @Test
    public void sharingTheRouteShowsItsQrThenStartsIt() throws Exception {
        RouteFlowActivity flow = openShareStep().get();
        assertEquals("9001", qr(flow.findViewById(R.id.shareRouteQRImageView)));
        flow.findViewById(R.id.shareRouteReadyButton).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent onRoute = shadowOf(app).getNextStartedActivity();
        assertEquals(RouteMainActivity.class.getName(), onRoute.getComponent().getClassName());
        RouteEntity started = new RouteDao(Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration()))
                .findByIdSync(onRoute.getLongExtra(RouteMainActivity.KEY_ROUTE_ID, 0));
        assertEquals(9001, started.getWebId());
        assertTrue(started.isStarted());

        // On the started route, the menu's "share route" shows the same QR on ShareRouteActivity.
        RouteMainActivity main = Robolectric.buildActivity(RouteMainActivity.class, onRoute).setup().get();
        waitUntil(() -> workFinished(TimeNotificationWorker.JOB_TIME_NOTIFICATION));
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.share_route).isVisible());
        shadowOf(main).clickMenuItem(R.id.share_route);
        ShareRouteActivity share = Robolectric.buildActivity(ShareRouteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("9001", qr(share.findViewById(R.id.shareRouteQRImageView)));
        share.findViewById(R.id.shareRouteReadyButton).performClick();
        assertEquals(RouteMainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    /** The flow, opened from home, is recreated by the system on the share step (its process was reclaimed);
     *  the QR still shows the route's id. */
    @Test
    public void recreatedShareStepStillShowsTheRoutesQr() throws Exception {
        ActivityController<RouteFlowActivity> flow = openShareStep();
        Bundle saved = new Bundle();
        flow.pause().saveInstanceState(saved).stop().destroy();
        RouteFlowActivity restored = Robolectric.buildActivity(RouteFlowActivity.class, new Intent(app, RouteFlowActivity.class))
                .setup(saved).get();
        assertTrue(step(restored) instanceof ShareRouteFragment);
        assertEquals("9001", qr(restored.findViewById(R.id.shareRouteQRImageView)));
    }
}
