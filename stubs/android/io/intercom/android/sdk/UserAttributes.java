// Stand-in for Intercom's io.intercom.android.sdk.UserAttributes: a user's name and custom attributes.
package io.intercom.android.sdk;

public final class UserAttributes {

    private UserAttributes() {
    }

    public static final class Builder {

        public Builder withName(String name) {
            return this;
        }

        public Builder withCustomAttribute(String key, Object value) {
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes();
        }
    }
}
