// Stand-in for AWS's com.amazonaws.mobile.client.Callback: the answer of an AWSMobileClient call.
package com.amazonaws.mobile.client;

public interface Callback<R> {

    void onResult(R result);

    void onError(Exception e);
}
