/*
 * Registers the logged-in user with Intercom, using the user's id as the identity. It also sends
 * the name and custom attributes: account name, account id, username and a fixed app name.
 * Unregistering logs the Intercom client out.
 */
package me.elnetix.beetrack2.helpers;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import me.elnetix.beetrack2.models.RealmModels.UserModel;

public abstract class IntercomHelper {

    private static final String APP_NAME = "Lastmile";

    /**
     * The private constructor on an abstract class prevents instances; only the static methods are
     * used.
     */
    private IntercomHelper() {

    }

    public static void registerUser(UserModel userModel) {
        Registration registration = Registration.create().withUserId(String.valueOf(userModel.getId()));

        // A null username is sent as an empty string, so the attribute is always present.
        String finalUsername = userModel.getUserNameCredential() == null ? "" : userModel.getUserNameCredential();
        UserAttributes userAttributes = new UserAttributes.Builder().withName(userModel.getName()).withCustomAttribute("accountName", userModel.getAccountName()).withCustomAttribute("accountId", String.valueOf(userModel.getAccountId())).withCustomAttribute("username", finalUsername).withCustomAttribute("appName", APP_NAME).build();
        registration.withUserAttributes(userAttributes);

        Intercom.client().registerIdentifiedUser(registration);
    }

    public static void unregisterCurrentUser() {

        Intercom.client().logout();
    }
}
