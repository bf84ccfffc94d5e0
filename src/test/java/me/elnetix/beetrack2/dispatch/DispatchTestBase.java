package me.elnetix.beetrack2.dispatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.dao.DispatchDao;
import me.elnetix.beetrack2.data.dao.SubStatusDao;
import me.elnetix.beetrack2.dispatchManagement.DispatchInfoFragment;
import me.elnetix.beetrack2.dispatchManagement.DispatchManagementActivity;
import me.elnetix.beetrack2.dispatchManagement.DispatchManagementFragment;
import me.elnetix.beetrack2.onroute.OnRouteJobsBase;
import me.elnetix.beetrack2.routeManagement.RouteMainActivity;
import me.elnetix.beetrack2.workers.GeneralDataWorker;

/** Tests of the dispatch screen, opened from today's started route 9001 (orders 70011-70013). */
public abstract class DispatchTestBase extends OnRouteJobsBase {

    /**
     * Null until open or refreshAccountData first starts route 9001. Both reuse it after that.
     */
    protected RouteMainActivity route;
    /**
     * The intent of the last shown screen. returnAndSync passes it with the result.
     */
    protected Intent opened;

    /** Opens these orders as the route's lists do, through RouteMainActivity.startDispatchActivity. */
    protected DispatchManagementActivity open(long... webIds) throws Exception {
        if (route == null) route = startRoute();
        long[] ids = new long[webIds.length];
        // Converts server web ids to the local ids startDispatchActivity takes.
        for (int i = 0; i < ids.length; i++) ids[i] = DispatchDao.getDispatchByWebId(webIds[i]).getId();
        route.startDispatchActivity(ids, false, 0, true);
        // getNextStartedActivity returns and removes the intent just started.
        return show(shadowOf(route).getNextStartedActivity());
    }

    /** Refreshes ana's account data (sub-statuses, COD settings, forms, item reasons) as GeneralDataWorker does. */
    protected void refreshAccountData() throws Exception {
        if (route == null) route = startRoute();
        runWork(GeneralDataWorker.class);
        // 7 is the sub-status count in the served account data. waitLong is used because the work
        // runs in the background.
        waitLong(() -> SubStatusDao.getAllSubStatus(user.getAccountId()).size() == 7);
    }

    /** Confirms the arrival at the order's door (the device must be there). */
    protected static void arrive(DispatchManagementActivity activity) {
        find(activity, R.id.arrive_section).performClick();
        // The commit section shows only once the arrival is accepted.
        waitUntil(() -> find(activity, R.id.commit_dispatch_section).getVisibility() == View.VISIBLE);
    }

    /** Starts the dispatch screen for this intent and waits until it shows its pages or its refusal. */
    protected DispatchManagementActivity show(Intent intent) {
        opened = intent;
        DispatchManagementActivity activity = Robolectric.buildActivity(DispatchManagementActivity.class, intent).setup().get();
        // Refused screens show forbidden_container and never get a management view, so waiting on
        // the view alone would never end.
        waitUntil(() -> activity.findViewById(R.id.forbidden_container).getVisibility() == View.VISIBLE
                || management(activity) != null && management(activity).getView() != null);
        return activity;
    }

    /** Hands the closed screen's result back to the route, as Android does, and runs the sync it asks for. */
    protected void returnAndSync(DispatchManagementActivity activity) {
        // The screen finishes some time after the commit tap.
        waitLong(activity::isFinishing);
        // Results are not delivered on their own here. receiveResult feeds the route the screen's
        // result intent, as onActivityResult would get it.
        shadowOf(route).receiveResult(opened, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        runRequestedSync();
    }

    /**
     * Null until the fragment is attached, which show waits for.
     */
    protected static DispatchManagementFragment management(DispatchManagementActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DispatchManagementFragment) return (DispatchManagementFragment) f;
        }
        return null;
    }

    /** A view of the management page. */
    protected static <T extends View> T find(DispatchManagementActivity activity, int id) {
        // Usable only after show: with no management view this throws NullPointerException.
        return management(activity).getView().findViewById(id);
    }

    /** The information page, shown as the driver swipes to it. */
    protected static View info(DispatchManagementActivity activity) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The info fragment and its view may not exist yet after setCurrentItem, so this waits for
        // both.
        waitUntil(() -> infoFragment(activity) != null && infoFragment(activity).getView() != null);
        return infoFragment(activity).getView();
    }

    private static DispatchInfoFragment infoFragment(DispatchManagementActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DispatchInfoFragment) return (DispatchInfoFragment) f;
        }
        return null;
    }

    /** Types into the shown dialog's field and taps its confirm button. */
    protected static void answer(DispatchManagementActivity activity, String tag, int field, String text) {
        // The tag must match the one the screen shows the dialog fragment under, or this waits
        // forever.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        ((EditText) dialog.findViewById(field)).setText(text);
        // right_button_id is the confirm button in these dialogs, as in the BrightCell one.
        dialog.findViewById(R.id.right_button_id).performClick();
    }
}
