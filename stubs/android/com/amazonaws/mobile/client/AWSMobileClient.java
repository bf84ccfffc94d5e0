// Stand-in for AWS's com.amazonaws.mobile.client.AWSMobileClient: a sign-in service (Cognito) that can't be reached here.
package com.amazonaws.mobile.client;

import android.content.Context;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;

/**
 * Initializes to SIGNED_IN and hands fixed credentials on to the real S3 client.
 */
public final class AWSMobileClient implements AWSCredentialsProvider {

    private static final String ACCESS_KEY_ID = "AKIASTANDINBEETRACK0";
    private static final String SECRET_ACCESS_KEY = "stand-in-secret-access-key-for-the-local-s3";

    private static AWSMobileClient instance;

    private final AWSCredentials credentials = new BasicAWSCredentials(ACCESS_KEY_ID, SECRET_ACCESS_KEY);

    private AWSMobileClient() {
    }

    public static synchronized AWSMobileClient getInstance() {
        if (instance == null) {
            instance = new AWSMobileClient();
        }
        return instance;
    }

    /**
     * This stub always reports SIGNED_IN; AWS's client reports the stored sign-in state.
     */
    public void initialize(Context context, Callback<UserStateDetails> callback) {
        callback.onResult(new UserStateDetails(UserState.SIGNED_IN));
    }

    @Override
    public AWSCredentials getCredentials() {
        return credentials;
    }

    @Override
    public void refresh() {
    }
}
