// Stand-in for Intercom's io.intercom.android.sdk.identity.Registration: who registers with Intercom.
package io.intercom.android.sdk.identity;

import io.intercom.android.sdk.UserAttributes;

public final class Registration {

    private Registration() {
    }

    public static Registration create() {
        return new Registration();
    }

    /**
     * Ignores the id, which Intercom's Registration stores.
     */
    public Registration withUserId(String userId) {
        return this;
    }

    public Registration withUserAttributes(UserAttributes userAttributes) {
        return this;
    }
}
