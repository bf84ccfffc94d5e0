/*
 * Runs a six-page onboarding pager: a start page, four step pages and a finish page. The launcher
 * passes the chosen truck as an intent extra, and buildPages copies it into the finish page's
 * arguments. onCreate builds the page list before wiring the pager, indicator and buttons, because
 * the adapter and indicator both read its size. showPage keeps the indicator and button visibility
 * in step with the selected page, both on swipes and on the first draw.
 */
package me.elnetix.beetrack2.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.data.entity.TruckEntity;
import me.elnetix.beetrack2.data.entity.WalkthroughInfo;
import me.elnetix.beetrack2.fragments.WalkthroughFragment;
import me.elnetix.beetrack2.fragments.WalkthroughStartFinishFragment;

/**
 * Onboarding shown before the pre-route flow: a start page, one page per step of the flow and a
 * finish page whose button (WalkthroughStartFinishFragment) saves the "don't show again" choice
 * and opens the route flow, with the truck chosen in the truck picker.
 */
public class WalkThroughActivity extends BeetrackActivity {

    /** Read by WalkthroughStartFinishFragment from its arguments. */
    private static final String KEY_TRUCK = "KEY_TRUCK";

    private ViewPager mViewPager;
    private PageIndicatorView mPageIndicatorView;
    private Button mNextButton;
    private Button mSkipButton;
    /**
     * Holds the page instances in order; the adapter hands these exact objects back rather than
     * creating new ones, so the order here is the order on screen.
     */
    private final List<Fragment> mPages = new ArrayList<>();

    public static void launchWalkThroughActivityWithTruck(Context context, TruckEntity selectedTruck) {
        Intent intent = new Intent(context, WalkThroughActivity.class);
        intent.putExtra(KEY_TRUCK, selectedTruck);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK because there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // This must run before the adapter and indicator are set up, since both take their count
        // from mPages.
        buildPages();

        mViewPager = findViewById(R.id.walkthrough_view_pager);
        mPageIndicatorView = findViewById(R.id.walkthrough_page_indicator);
        mNextButton = findViewById(R.id.walkthrough_next_button);
        mSkipButton = findViewById(R.id.walkthrough_skip_button);

        mViewPager.setAdapter(new WalkthroughPagerAdapter(getSupportFragmentManager()));
        mPageIndicatorView.setCount(mPages.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // Next moves forward by one. It never needs to go past the end, because showPage hides it
        // on the last page.
        mNextButton.setOnClickListener(v -> mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1));
        // Skip jumps straight to index size - 1, which is 5 with six pages. That page change fires
        // onPageSelected, which then hides both buttons.
        mSkipButton.setOnClickListener(v -> mViewPager.setCurrentItem(mPages.size() - 1));
        // onPageSelected is not fired for the page shown at start, so the first state is applied
        // here by hand.
        showPage(mViewPager.getCurrentItem());
    }

    private void buildPages() {
        mPages.add(WalkthroughStartFinishFragment.newInstance(new WalkthroughInfo(
                getString(R.string.walkthrough_welcome_title),
                getString(R.string.walkthrough_welcome_description),
                getString(R.string.walkthrough_welcome_secondary),
                R.drawable.ic_lm_circle), false));
        mPages.add(WalkthroughFragment.newInstance(new WalkthroughInfo(
                getString(R.string.second_step_title),
                getString(R.string.walkthrough_route_description),
                null,
                R.drawable.ic_empty_route)));
        mPages.add(WalkthroughFragment.newInstance(new WalkthroughInfo(
                getString(R.string.first_step_title),
                getString(R.string.walkthrough_truck_description),
                null,
                R.drawable.ic_vehicle)));
        mPages.add(WalkthroughFragment.newInstance(new WalkthroughInfo(
                getString(R.string.third_step_title),
                getString(R.string.walkthrough_guides_description),
                null,
                R.drawable.ic_guide)));
        mPages.add(WalkthroughFragment.newInstance(new WalkthroughInfo(
                getString(R.string.fourth_step_title),
                getString(R.string.walkthrough_confirm_description),
                null,
                R.drawable.ic_green_check)));

        // The second argument is true here and false for the start page; it is the only difference
        // in how the two are created.
        WalkthroughStartFinishFragment finishPage = WalkthroughStartFinishFragment.newInstance(new WalkthroughInfo(
                getString(R.string.walkthrough_finish_title),
                getString(R.string.walkthrough_finish_description),
                null,
                R.drawable.ic_lm_circle), true);
        // The finish page opens the route flow with this truck.
        TruckEntity truck = getIntent().getParcelableExtra(KEY_TRUCK);
        if (truck != null) {
            // The truck is added only when the launcher supplied one, so the finish page has to
            // cope with KEY_TRUCK being absent.
            finishPage.getArguments().putParcelable(KEY_TRUCK, truck);
        }
        mPages.add(finishPage);
    }

    /**
     * The finish page has its own button, so next and skip hide there.
     */
    private void showPage(int position) {
        mPageIndicatorView.setSelection(position);
        // With six pages only position 5 counts as the last page; positions 0 to 4 keep next and
        // skip visible.
        boolean lastPage = position == mPages.size() - 1;
        mNextButton.setVisibility(lastPage ? View.GONE : View.VISIBLE);
        mSkipButton.setVisibility(lastPage ? View.GONE : View.VISIBLE);
    }

    private class WalkthroughPagerAdapter extends FragmentPagerAdapter {

        WalkthroughPagerAdapter(FragmentManager fragmentManager) {
            // With this behaviour only the page on screen is resumed, while neighbouring pages
            // kept by the pager stop at started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mPages.get(position);
        }

        @Override
        public int getCount() {
            return mPages.size();
        }
    }
}
