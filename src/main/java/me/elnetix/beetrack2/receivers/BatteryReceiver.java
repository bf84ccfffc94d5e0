/*
 * Turns each battery broadcast into a percentage and passes it to the listener given at
 * construction. Any exception while reading the intent is logged and not passed on.
 */
package me.elnetix.beetrack2.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import timber.log.Timber;

public class BatteryReceiver extends BroadcastReceiver {

    private BatteryStatusListener listener;

    public BatteryReceiver(BatteryStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // level * 100 is computed as an int before the division by a double, so level 45 with
            // scale 200 gives 4500 / 200.0 = 22.5.
            double batteryPct = level * 100 / (double) scale;

            if (listener != null) {
                listener.onBatteryStatusChange(batteryPct);
            }
        } catch (Exception e) {
            Timber.tag("BatteryReceiver").d("Battery Receiver Error: " + e);
        }
    }

    public interface BatteryStatusListener {
        void onBatteryStatusChange(double batteryPct);
    }
}
