/*
 * Drives low-battery warnings through a caller's listener, and shows the dialog once for each
 * low-battery period. checkBatteryLevelStatus reads the charge percentage and compares it with a
 * fixed limit. While the charge is low, the banner is shown on every call, and a flag saved in
 * private SharedPreferences keeps the dialog from repeating. A reading above the limit hides the
 * warnings and clears the flag, so the next low reading shows the dialog again.
 */
package me.elnetix.beetrack2.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BatteryManager;

public abstract class BatteryStatusHelper {

    private static final int BATTER_LOW_LIMIT_LEVEL = 25;
    private static final String BATTERY_STATUS_SHARED_PREF = "BATTERY_STATUS_SHARED_PREF";
    private static final String BATTERY_WARNING_DIALOG_HAS_BEEN_SHOWN = "BATTERY_WARNING_DIALOG_HAS_BEEN_SHOWN";

    /**
     * The private constructor plus the abstract modifier leave only the static methods usable.
     */
    private BatteryStatusHelper() {
    }

    public static void checkBatteryLevelStatus(Context context, BatteryStatusListener batteryStatusListener) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        boolean batteryWarningHasBeenShown = getIfBatteryWarningDialogHasBeenShown(sharedPreferences);
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int batteryLevel = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        // The limit is inclusive: 25 counts as low, 26 hides the warnings and resets the flag.
        boolean lowBatteryLevelWarning = batteryLevel <= BATTER_LOW_LIMIT_LEVEL;
        if (lowBatteryLevelWarning) {
            batteryStatusListener.showSomeBatteryWarningFixedBanner();
            if (!batteryWarningHasBeenShown) {
                batteryStatusListener.showSomeBatteryWarningDialog();
                // commit writes synchronously, so the flag is stored before the method returns and
                // a call right after sees it.
                saveBatteryWarningDialogHasBeenShown(sharedPreferences, true);
            }
        } else {
            batteryStatusListener.hideAnyBatteryWarning();
            saveBatteryWarningDialogHasBeenShown(sharedPreferences, false);
        }
    }

    private static boolean getIfBatteryWarningDialogHasBeenShown(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean(BATTERY_WARNING_DIALOG_HAS_BEEN_SHOWN, false);
    }

    private static void saveBatteryWarningDialogHasBeenShown(SharedPreferences sharedPreferences, boolean value) {
        sharedPreferences.edit()
                .putBoolean(BATTERY_WARNING_DIALOG_HAS_BEEN_SHOWN, value)
                .commit();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(BATTERY_STATUS_SHARED_PREF, Context.MODE_PRIVATE);
    }

    public interface BatteryStatusListener {
        void hideAnyBatteryWarning();

        void showSomeBatteryWarningDialog();

        void showSomeBatteryWarningFixedBanner();
    }
}
