/*
 * Receives push payloads carried in the com.parse.Data extra as a JSON string, and parses that
 * string into a JSON object. If the push names a channel, it is added as a "channel" property
 * before NotificationHelper handles the payload. Missing extras, bad JSON or a non-object payload
 * are all logged and dropped.
 */
package me.elnetix.beetrack2.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import me.elnetix.beetrack2.helpers.NotificationHelper;

import timber.log.Timber;

public class ParseReceiver extends BroadcastReceiver {

    private static final String TAG = "ParseReceiver";

    public static final String KEY_PARSE_DATA = "com.parse.Data";
    public static final String KEY_PARSE_CHANNEL = "com.parse.Channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Received message");
        JsonObject data;

        try {
            JsonParser parser = new JsonParser();
            // getAsJsonObject throws when the payload is valid JSON but not an object, for example
            // an array. The catch below handles that.
            data = parser.parse(intent.getExtras().getString(KEY_PARSE_DATA)).getAsJsonObject();

            String channel = getChannel(intent.getExtras());
            if (!TextUtils.isEmpty(channel)) {
                data.addProperty("channel", channel);
            }

            NotificationHelper.handlePayload(data, context);
        } catch (Throwable e) {
            Timber.tag(TAG).e(e, "onReceive: Parse Error");
        }
    }

    /**
     * Returns null when there are no extras or no channel key. The caller then treats null or an
     * empty string as "no channel" and leaves the payload unchanged.
     */
    private String getChannel(Bundle extras) {
        if (extras == null) {
            return null;
        }

        if (!extras.containsKey(KEY_PARSE_CHANNEL)) {
            return null;
        }

        return extras.getString(KEY_PARSE_CHANNEL);
    }
}
