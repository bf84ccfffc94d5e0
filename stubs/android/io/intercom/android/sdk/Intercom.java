// Stand-in for Intercom's io.intercom.android.sdk.Intercom: a customer-messaging service reached over the network.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

/**
 * Here it keeps nothing: no service is reached.
 */
public final class Intercom {

    private static final Intercom client = new Intercom();

    private Intercom() {
    }

    public static void initialize(Application application, String apiKey, String appId) {
    }

    public static void setLogLevel(int level) {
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
