/*
 * Signals a lost authorization by sending an action_no_auth broadcast that carries auth_status
 * false and the rejected session key. UNAUTHORIZED_CODE holds the HTTP 401 status.
 */
package me.elnetix.beetrack2.helpers;

import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

public class AuthHelper {
    private static final String TAG = "AuthHelper";
    public static final int UNAUTHORIZED_CODE = 401;

    public static void sendNoAuthBroadcast(Context context,String session_key) {
        Timber.tag(TAG).d("sendNoAuthBroadcast: sending no auth broadcast%s", session_key);
        Intent intent = new Intent()
                .setAction("me.elnetix.beetrack2.action_no_auth")
                .putExtra("auth_status", false)
                .putExtra("session_key", session_key)
                .setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
