package me.elnetix.beetrack2.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import me.elnetix.beetrack2.R;

/**
 * One-time pointers that show the driver where a feature is: a small bubble under the toolbar
 * item, shown the first time the item is on screen and closed by the next touch.
 */
public class TargetViewHelper {

    private static final String PREFERENCES_NAME = "TARGET_VIEW_PREFERENCES";
    private static final String KEY_GROUP_GUIDE_SHOWN = "group_guide_target_view_shown";

    private TargetViewHelper() {
    }

    /**
     * Points at the group-guides menu item of the toolbar. Nothing is shown, and it is tried again
     * next time, while the item has no view of its own (for instance when it sits in the overflow
     * menu).
     */
    public static void showGroupGuideTargetView(Activity activity, Toolbar toolbar, Integer menuItemId) {
        if (activity == null || toolbar == null || menuItemId == null) {
            return;
        }
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Once the flag is set, the bubble is never shown again from these preferences.
        if (preferences.getBoolean(KEY_GROUP_GUIDE_SHOWN, false)) {
            return;
        }
        // The menu item views exist only after the toolbar has laid its menu out.
        toolbar.post(() -> {
            View anchor = toolbar.findViewById(menuItemId);
            // Without a window token, showing the popup would fail. Returning here leaves the flag
            // unset, so a later call tries again.
            if (anchor == null || activity.isFinishing() || anchor.getWindowToken() == null) {
                return;
            }
            TextView bubble = new TextView(activity);
            bubble.setText(R.string.group_step_title);
            bubble.setTextColor(ContextCompat.getColor(activity, R.color.white));
            // 12 dp in pixels. Example: at density 3 this is 36 px.
            int padding = Math.round(12 * activity.getResources().getDisplayMetrics().density);
            bubble.setPadding(padding, padding, padding, padding);

            PopupWindow popupWindow = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.colorPrimary)));
            popupWindow.setOutsideTouchable(true);
            bubble.setOnClickListener(view -> popupWindow.dismiss());
            popupWindow.showAsDropDown(anchor);
            // The flag is written only after the bubble was actually shown.
            preferences.edit().putBoolean(KEY_GROUP_GUIDE_SHOWN, true).apply();
        });
    }
}
