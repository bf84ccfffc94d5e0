/*
 * Host contract that takes integer sync progress updates and registers or unregisters a broadcast
 * receiver with an intent filter, matching Context method signatures.
 */
package me.elnetix.beetrack2.interfaces;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public interface SyncProgressHandler {
    void updateSync(int syncProgress);

    Intent registerReceiver(BroadcastReceiver syncProgressReceiver, IntentFilter syncCounterFilter);

    void unregisterReceiver(BroadcastReceiver syncProgressReceiver);
}
