// Stand-in for Intercom's io.intercom.android.sdk.UserAttributes: a user's name and custom attributes.
package io.intercom.android.sdk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UserAttributes {

    private final String name;
    private final Map<String, Object> customAttributes;

    private UserAttributes(Builder builder) {
        this.name = builder.name;
        this.customAttributes = Collections.unmodifiableMap(new LinkedHashMap<>(builder.customAttributes));
    }

    public static final class Builder {

        private String name;
        private final Map<String, Object> customAttributes = new LinkedHashMap<>();

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withCustomAttribute(String key, Object value) {
            customAttributes.put(key, value);
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(this);
        }
    }
}
