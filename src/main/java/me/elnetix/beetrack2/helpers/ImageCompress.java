package me.elnetix.beetrack2.helpers;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Size used to load photos: half the screen in each direction, which is enough for a preview and
 * keeps the decoded bitmaps small.
 */
public class ImageCompress {

    private static final int SCALE_DIVISOR = 2;

    public ImageCompress() {
    }

    public static int getScaleScreenWidth() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Resources.getSystem() gives whole-display metrics without an activity; a display 1080 px
        // wide gives 540, and max keeps the result at least 1.
        return Math.max(1, metrics.widthPixels / SCALE_DIVISOR);
    }

    public static int getScaleScreenHeight() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.max(1, metrics.heightPixels / SCALE_DIVISOR);
    }
}
