// Stand-in for AWS's com.amazonaws.mobile.client.UserStateDetails: the state AWSMobileClient reports.
package com.amazonaws.mobile.client;

public final class UserStateDetails {

    private final UserState userState;

    UserStateDetails(UserState userState) {
        this.userState = userState;
    }

    public UserState getUserState() {
        return userState;
    }
}
