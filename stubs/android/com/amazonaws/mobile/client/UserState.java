// Stand-in for AWS's com.amazonaws.mobile.client.UserState: the sign-in state of AWSMobileClient's user.
package com.amazonaws.mobile.client;

public enum UserState {
    /**
     * Only SIGNED_IN here; AWS's enum has more states.
     */
    SIGNED_IN
}
