package me.elnetix.beetrack2.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Detects a device clock changed by hand. Each server ping stores a trusted time (the server's)
 * together with the device clock and the time since boot at that moment. The time since boot
 * cannot be set by the user, so when the device clock has since moved by more than the boot clock
 * (beyond a tolerance), the device clock was changed, and the real time is estimated from the
 * trusted time plus the time since boot that has passed.
 */
public class TimeValidator {

    private static final String PREFERENCES_NAME = "TIME_VALIDATOR_PREFERENCES";
    private static final String KEY_TRUSTED_TIME = "trusted_time";
    private static final String KEY_DEVICE_TIME = "device_time_at_trusted_time";
    private static final String KEY_ELAPSED_TIME = "elapsed_time_at_trusted_time";
    private static final String KEY_BOOT_COUNT = "boot_count_at_trusted_time";

    /** Drift allowed between the two clocks before the device clock counts as changed. */
    static final long TOLERANCE_MILLIS = 5 * 60 * 1000L;

    private TimeValidator() {
    }

    /**
     * Stores the server's time, in milliseconds; a negative value (an unreadable server time) is
     * ignored.
     */
    public static void saveTrustedTime(Context context, long trustedTimeMillis) {
        if (context == null || trustedTimeMillis < 0) {
            return;
        }
        // All four readings go in one edit, so a later check never pairs values from two different
        // pings.
        preferences(context).edit()
                .putLong(KEY_TRUSTED_TIME, trustedTimeMillis)
                .putLong(KEY_DEVICE_TIME, System.currentTimeMillis())
                .putLong(KEY_ELAPSED_TIME, SystemClock.elapsedRealtime())
                .putInt(KEY_BOOT_COUNT, bootCount(context))
                .apply();
    }

    /**
     * False while there is no trusted time. After a reboot the boot clock started again, so only a
     * device clock set back before the trusted time can still be told.
     */
    public static boolean hasDeviceTimeChanged(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences preferences = preferences(context);
        if (!preferences.contains(KEY_TRUSTED_TIME)) {
            return false;
        }
        long deviceNow = System.currentTimeMillis();
        long deviceThen = preferences.getLong(KEY_DEVICE_TIME, 0L);
        long elapsedNow = SystemClock.elapsedRealtime();
        long elapsedThen = preferences.getLong(KEY_ELAPSED_TIME, 0L);
        long deviceMoved = deviceNow - deviceThen;
        // A boot clock that went backwards, or a different boot count, means the device restarted
        // since the ping, and the stored boot-clock reading no longer applies. Where BOOT_COUNT is
        // unavailable, both sides read -1, and only the elapsed comparison can catch a restart.
        if (elapsedNow < elapsedThen || preferences.getInt(KEY_BOOT_COUNT, -1) != bootCount(context)) {
            return deviceMoved < -TOLERANCE_MILLIS;
        }
        long bootMoved = elapsedNow - elapsedThen;
        // Example: 2 h of boot time passed and the device clock moved 2 h 10 min. The 10 min gap
        // is more than the 5 min tolerance, so the result is true.
        return Math.abs(deviceMoved - bootMoved) > TOLERANCE_MILLIS;
    }

    /**
     * The estimated real time in the format of DateManager.getUTCstring ("yyyy-MM-dd HH:mm:ss UTC").
     * Without a usable trusted time, the device clock shifted by utcOffset is used.
     */
    public static String getEstimatedRealTime(Context context, long utcOffset) {
        long estimated = System.currentTimeMillis() + utcOffset;
        if (context != null) {
            SharedPreferences preferences = preferences(context);
            long elapsedNow = SystemClock.elapsedRealtime();
            long elapsedThen = preferences.getLong(KEY_ELAPSED_TIME, 0L);
            if (preferences.contains(KEY_TRUSTED_TIME) && elapsedNow >= elapsedThen
                    && preferences.getInt(KEY_BOOT_COUNT, -1) == bootCount(context)) {
                // Example: trusted time T plus 90000 ms of boot time since gives T + 90000,
                // whatever the device clock says. utcOffset is not added in this branch.
                estimated = preferences.getLong(KEY_TRUSTED_TIME, 0L) + (elapsedNow - elapsedThen);
            }
        }
        // A new formatter on each call, because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(estimated)) + " UTC";
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static int bootCount(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.BOOT_COUNT, -1);
    }
}
