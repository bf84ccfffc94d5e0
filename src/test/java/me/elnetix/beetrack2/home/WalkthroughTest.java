/*
 * Robolectric test of the route walkthrough, from home's truck picker to the route flow. The
 * picked truck travels in the intents from the picker to the walkthrough and then to the route
 * flow under "KEY_TRUCK", and it is checked at the end. Along the way the test checks the pager's
 * next and skip buttons, finishes on the last page, and reads the "don't show again" choice back
 * from shared preferences.
 */
package me.elnetix.beetrack2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.elnetix.beetrack2.AppTestBase;
import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.activities.WalkThroughActivity;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.preRouteFlow.Activities.RouteFlowActivity;

public class WalkthroughTest extends AppTestBase {

    // Home's truck picker opens the walkthrough; swiping to its end and finishing opens the route flow
    // with the picked truck and keeps the "don't show again" choice.
    @Test
    public void walkthroughFromTheTruckPickerEndsInTheRouteFlow() {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_create_route_button).performClick();
        // The picker is shown only after the trucks load, so the test polls for its tag.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("trucks_dialog") != null);
        Dialog picker = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("trucks_dialog")).getDialog();
        RecyclerView trucks = picker.findViewById(R.id.recycler_view);
        // A RecyclerView has no child rows until it is measured and laid out; a 480 by 800 layout
        // leaves room for the first row.
        trucks.measure(0, 0);
        trucks.layout(0, 0, 480, 800);
        // Selects the first truck, which the positive button then confirms.
        trucks.getChildAt(0).performClick();
        ((AlertDialog) picker).getButton(Dialog.BUTTON_POSITIVE).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WalkThroughActivity.class.getName(), started.getComponent().getClassName());
        WalkThroughActivity walkthrough = Robolectric.buildActivity(WalkThroughActivity.class, started).setup().get();
        ViewPager pager = walkthrough.findViewById(R.id.walkthrough_view_pager);
        walkthrough.findViewById(R.id.walkthrough_next_button).performClick();
        // Next moves one page, from 0 to 1.
        assertEquals(1, pager.getCurrentItem());
        walkthrough.findViewById(R.id.walkthrough_skip_button).performClick();
        // Lets the skip jump settle before the page is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
        // On the last page the next button is hidden.
        assertEquals(View.GONE, walkthrough.findViewById(R.id.walkthrough_next_button).getVisibility());

        // Relies on the adapter's getItem returning the fragment already on screen, since its view
        // is read.
        View finishPage = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(pager.getCurrentItem()).getView();
        assertEquals("All set", ((TextView) finishPage.findViewById(R.id.walkthrough_title_id)).getText().toString());
        // Ticks "don't show again", which must end up in the preference checked at the end.
        finishPage.findViewById(R.id.checkbox_dialog_third_step).performClick();
        finishPage.findViewById(R.id.walkthrough_finish_button).performClick();

        assertTrue(walkthrough.isFinishing());
        Intent flow = shadowOf(app).getNextStartedActivity();
        assertEquals(RouteFlowActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals("TRK-501", ((TruckEntity) flow.getParcelableExtra("KEY_TRUCK")).getIdentifier());
        // The default false makes the check fail if the choice was never stored.
        assertTrue(app.getSharedPreferences(app.getString(R.string.route_flow_preferences), Context.MODE_PRIVATE)
                .getBoolean(app.getString(R.string.skip_walkthrough), false));
    }
}
