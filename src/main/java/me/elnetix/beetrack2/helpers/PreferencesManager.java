package me.elnetix.beetrack2.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

import me.elnetix.beetrack2.models.RealmModels.UserModel;

/**
 * The device's settings and bookkeeping values, kept in the default shared preferences where the
 * settings screen (res/xml/pref_*) writes. They are device-wide: the user the callers pass does
 * not change what is read.
 */
public class PreferencesManager {

    // Keys shown on the settings screen
    public static final String KEY_ALLOW_ALPHANUMERIC_GUIDES = "allow_alphanumeric_guides";
    public static final String KEY_ALLOW_BARCODE_SCANNING = "allow_barcode_scanning";
    public static final String KEY_AUTOMATIC_SCANNER = "automatic_scanner";
    public static final String KEY_REMOVE_LEADING_ZEROES = "remove_leading_zeroes";
    public static final String KEY_PREFER_WAZE = "prefer_waze";
    public static final String KEY_PREFER_CONTINUOUS_NAVIGATION = "prefer_continuous_navigation";
    public static final String KEY_TRACKING_ENABLED = "tracking_enabled";
    public static final String KEY_GPS_PERIOD = "gps_period";

    // Keys the app keeps for itself
    static final String KEY_CURRENT_USERNAME = "current_username";
    private static final String KEY_LAST_LOGIN = "last_login";
    private static final String KEY_LAST_LOCATION_UPDATE = "last_location_update";
    private static final String KEY_UTC_OFFSET = "utc_offset";
    private static final String KEY_SHOULD_DOWNLOAD_DISPATCHES = "should_download_dispatches";
    private static final String KEY_SHOULD_SYNC_STATICS = "should_sync_statics";

    /** Seconds between two saved waypoints when the setting is unset or unreadable. */
    private static final long DEFAULT_GPS_PERIOD = 10L;

    private final SharedPreferences mPreferences;

    public PreferencesManager(Context context, UserModel user) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The second argument applies only while the key is absent, e.g. before the settings screen
     * has ever saved it.
     */
    public boolean allowAlphanumericGuides() {
        return mPreferences.getBoolean(KEY_ALLOW_ALPHANUMERIC_GUIDES, true);
    }

    public boolean allowBarcodeScanning() {
        return mPreferences.getBoolean(KEY_ALLOW_BARCODE_SCANNING, true);
    }

    public boolean automaticScanner() {
        return mPreferences.getBoolean(KEY_AUTOMATIC_SCANNER, false);
    }

    public boolean removeLeadingZeroes() {
        return mPreferences.getBoolean(KEY_REMOVE_LEADING_ZEROES, false);
    }

    public boolean preferWaze() {
        return mPreferences.getBoolean(KEY_PREFER_WAZE, false);
    }

    public boolean preferContinuousNavigation() {
        return mPreferences.getBoolean(KEY_PREFER_CONTINUOUS_NAVIGATION, false);
    }

    public boolean getTrackingEnabled() {
        return mPreferences.getBoolean(KEY_TRACKING_ENABLED, true);
    }

    /**
     * Seconds between saved waypoints. A list or text preference stores the value as a string, so
     * both strings and numbers are read.
     */
    public long getGpsPeriod() {
        // getLong would throw ClassCastException on a string value, so the raw value is read and
        // its type checked. For example "15" and " 15 " both give 15, while "abc" or no value give
        // 10.
        Object value = mPreferences.getAll().get(KEY_GPS_PERIOD);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return DEFAULT_GPS_PERIOD;
    }

    /**
     * 0 means no location update was recorded.
     */
    public long getLastLocationUpdate() {
        return mPreferences.getLong(KEY_LAST_LOCATION_UPDATE, 0L);
    }

    public void setLastLocationUpdate(long time) {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        mPreferences.edit().putLong(KEY_LAST_LOCATION_UPDATE, time).apply();
    }

    /**
     * The epoch when no login was recorded.
     */
    public Date getLastLogin() {
        return new Date(mPreferences.getLong(KEY_LAST_LOGIN, 0L));
    }

    public long getUTCoffset() {
        return mPreferences.getLong(KEY_UTC_OFFSET, 0L);
    }

    public void setUTCoffset(long offset) {
        mPreferences.edit().putLong(KEY_UTC_OFFSET, offset).apply();
    }

    public void setShouldDownloadDispatches(boolean shouldDownload) {
        mPreferences.edit().putBoolean(KEY_SHOULD_DOWNLOAD_DISPATCHES, shouldDownload).apply();
    }

    public void setShouldSyncStatics(boolean shouldSync) {
        mPreferences.edit().putBoolean(KEY_SHOULD_SYNC_STATICS, shouldSync).apply();
    }

    /**
     * PermissionMigrationHelper.isLastLoggedUser reads this key and compares it without case.
     */
    public void setCurrentUsername(String username) {
        mPreferences.edit().putString(KEY_CURRENT_USERNAME, username).apply();
    }
}
