/*
 * Static helpers that read device state for diagnostics: battery charge as a percentage, whether
 * the GPS provider is enabled, the current UTC time as an ISO 8601 string, the signal level of a
 * cell, and free storage space in whole mebibytes. Each method stands alone, and those that need
 * system services take a Context.
 */
package me.elnetix.beetrack2.diagnostics;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

public class DiagnosticData {
    private static final String TAG = "DiagnosticData";

    private DiagnosticData() {
    }

    public static float getBatteryLevel(Context context) {
        // Registering a null receiver for the sticky battery broadcast returns its last Intent
        // without subscribing to later updates.
        Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Float division turns the raw reading into a percentage, for example level 45 with scale
        // 50 gives 90.0.
        return ((float) level / (float) scale) * 100.0f;
    }

    public static boolean isGPSActive(Context context) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static String getISO8601StringForCurrentDate() {
        Date now = new Date(System.currentTimeMillis());
        return getISO8601StringForDate(now);
    }

    private static String getISO8601StringForDate(Date date) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe; the
        // quoted Z is literal text and is only correct because the zone is set to UTC next.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
    }

    public static int getSignalLevel(Context context) {
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager != null && telephonyManager.getAllCellInfo() != null) {
                // Returns the level of the first GSM, CDMA or LTE cell in list order and skips
                // other cell types; -1 means no match, no telephony service, or a thrown exception
                // such as a missing permission.
                for (CellInfo cellInfo : telephonyManager.getAllCellInfo()) {
                    if (cellInfo instanceof CellInfoGsm) {
                        return ((CellInfoGsm) cellInfo).getCellSignalStrength().getLevel();
                    } else if (cellInfo instanceof CellInfoCdma) {
                        return ((CellInfoCdma) cellInfo).getCellSignalStrength().getLevel();
                    } else if (cellInfo instanceof CellInfoLte) {
                        return ((CellInfoLte) cellInfo).getCellSignalStrength().getLevel();
                    }
                }
            }
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
        return -1;
    }

    public static long phoneAvailableSpace(boolean internal) {
        StatFs stat;

        if (internal) {
            stat = new StatFs(Environment.getDataDirectory().getPath());
        } else {
            stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        }

        // Both factors are widened to long so large volumes do not overflow int; dividing by 2^20
        // truncates to whole MiB, e.g. 262144 free blocks of 4096 bytes give 1024.
        long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();

        return bytesAvailable / 1048576;
    }
}
