// Stand-in for Intercom's io.intercom.android.sdk.Intercom: a customer-messaging service reached over the network.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

/**
 * Here it only keeps the app's keys in memory.
 */
public final class Intercom {

    private static final Intercom client = new Intercom();
    private static int logLevel;

    private String apiKey;
    private String appId;

    private Intercom() {
    }

    public static void initialize(Application application, String apiKey, String appId) {
        client.apiKey = apiKey;
        client.appId = appId;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static Intercom client() {
        return client;
    }

    public void registerIdentifiedUser(Registration registration) {
    }

    /**
     * Ends the session: no user is registered afterwards.
     */
    public void logout() {
    }
}
