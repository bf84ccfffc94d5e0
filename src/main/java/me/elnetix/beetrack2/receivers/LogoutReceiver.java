/*
 * Sends the logout broadcast inside this app, with an optional user id extra. Its own onReceive is
 * empty, so an instance of this class does nothing when it receives one.
 */
package me.elnetix.beetrack2.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LogoutReceiver extends BroadcastReceiver {

    public static final String ACTION_LOGOUT = "me.elnetix.beetrack2.logout";

    public static void sendBroadcast(Context context) {
        sendBroadcast(context, null);
    }

    public static void sendBroadcast(Context context, Long userId) {
        final Intent intent = new Intent().setAction(ACTION_LOGOUT);

        // With a null id the intent carries no "user_id" extra at all.
        if (userId != null) {
            intent.putExtra("user_id", userId);
        }

        // Limiting the intent to this app's package stops the logout broadcast from reaching other
        // apps.
        intent.setPackage(context.getPackageName());

        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
