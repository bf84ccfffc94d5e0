/*
 * Makes every startScroll call run for one set duration, whatever duration the caller passes, so a
 * view animated through this scroller moves at a steady pace. setFixedDuration changes that
 * duration for later scrolls.
 */
package me.elnetix.beetrack2.helpers;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

    private int mDuration;
    private static final int mDurationDefault = 1000; //set a default value

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets mDuration to the 1000 ms default; the other two leave it unset
     * until setFixedDuration is called.
     */
    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        mDuration = mDurationDefault;
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * The duration argument is ignored and mDuration is used instead.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setFixedDuration (int duration) {
        mDuration = duration;
    }
}
