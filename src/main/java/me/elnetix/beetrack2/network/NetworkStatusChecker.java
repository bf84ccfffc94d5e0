/*
 * Grades the network by timing one ping request. getNetworkStatus sends the ping asynchronously,
 * measures the round trip in whole seconds and maps it to one of four status codes. It posts that
 * code to a LiveData that callers observe through getNetworkStatusLiveData. A ping that fails with
 * a timeout, unknown host or socket error posts the no-connection code, and other failures post
 * nothing. The status never comes back as a return value, so callers must observe the LiveData to
 * receive it.
 */
package me.elnetix.beetrack2.network;

import androidx.annotation.IntDef;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import me.elnetix.beetrack2.data.entity.PingResponse;
import me.elnetix.beetrack2.models.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class NetworkStatusChecker {

    /*
    Class to measure the time it takes for the app to get an api response
    depending on the time, check if the network connection is low, average or good
     */

    private static final String TAG = "NetworkStatusChecker";

    /**
     * Inclusive upper bounds, in whole seconds, for each grade, so a round trip of exactly 2 s
     * still counts as good.
     */
    private static final long GOOD_NETWORK_CONNECTION_SECONDS_LIMIT = 2;
    private static final long LOW_NETWORK_CONNECTION_SECONDS_LIMIT = 10;
    private static final long VERY_LOW_NETWORK_CONNECTION_SECONDS_LIMIT = 60;

    /**
     * Status codes run from worst to best, and these values are what observers find in
     * NetworkStatusResponse.
     */
    public static final int NO_NETWORK_CONNECTION = 0;
    public static final int VERY_LOW_NETWORK_CONNECTION = 1;
    public static final int LOW_NETWORK_CONNECTION = 2;
    public static final int GOOD_NETWORK_CONNECTION = 3;

    /**
     * Source-only retention lets lint flag an int that is not one of the four codes, and nothing
     * of it remains at runtime.
     */
    @IntDef({NO_NETWORK_CONNECTION, VERY_LOW_NETWORK_CONNECTION, LOW_NETWORK_CONNECTION, GOOD_NETWORK_CONNECTION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkStatus {
    }

    private final NetworkService networkService;

    /**
     * Written from the callback through postValue, which may be called off the main thread; if
     * several values are posted before the main thread runs, observers see only the last.
     */
    private final MutableLiveData<NetworkStatusResponse> networkStatusLiveData;

    @Inject
    public NetworkStatusChecker(NetworkService networkService) {
        this.networkService = networkService;
        networkStatusLiveData = new MutableLiveData<>();
    }

    public LiveData<NetworkStatusResponse> getNetworkStatusLiveData() {
        return networkStatusLiveData;
    }

    public void getNetworkStatus() {
        Timber.tag(TAG).d("Getting Connection Status...");
        long startTimeMills = System.currentTimeMillis();
        // The session's unique hash is read when the call is made, so a user must be logged in
        // before this runs.
        networkService.ping(UserSession.getUserInstance().getLoggedUser().getUniqueHash()).enqueue(new Callback<PingResponse>() {
            // Retrofit calls onResponse for any HTTP reply, error codes included, so any answer
            // from the server is graded by its speed alone.
            @Override
            public void onResponse(Call<PingResponse> call, Response<PingResponse> response) {
                long elapsedTimeFromInitialRequest = System.currentTimeMillis() - startTimeMills;
                // Integer division truncates. 2999 ms gives 2 s (good), 10500 ms gives 10 s (low)
                // and 61000 ms gives 61 s (no connection).
                long elapsedTimeInSeconds = elapsedTimeFromInitialRequest / 1000;

                Timber.tag(TAG).d("Connection status checker network response elapsed: " + elapsedTimeInSeconds + " seconds");

                int connectionStatus = getNetworkStatusFromElapsedTimeRequest(elapsedTimeInSeconds);

                networkStatusLiveData.postValue(new NetworkStatusResponse(connectionStatus));
            }

            @Override
            public void onFailure(Call<PingResponse> call, Throwable t) {
                // Only the four network exception types change the status; any other throwable is
                // logged and nothing is posted.
                Timber.tag(TAG).d(t);
                // Did the failure happen due to a network error?

                if (throwableCauseIsFromInternetIssues(t)) {
                    Timber.tag(TAG).d("Connection Status is: Null");
                    // Consider the network connection is null
                    networkStatusLiveData.postValue(new NetworkStatusResponse(NO_NETWORK_CONNECTION));
                }
            }
        });
    }

    /**
     * The bounds are checked in ascending order and the first limit the time fits decides the
     * grade, so anything above 60 s counts as no connection.
     */
    @NetworkStatus
    private int getNetworkStatusFromElapsedTimeRequest(long elapsedTimeInSeconds) {
        // Based on the elapsed time, consider the network connection is: good, low or very low

        if (elapsedTimeInSeconds <= GOOD_NETWORK_CONNECTION_SECONDS_LIMIT) { // 0 to GOOD_NETWORK_CONNECTION_SECONDS_LIMIT
            Timber.tag(TAG).d("Connection Status is: Good");
            return GOOD_NETWORK_CONNECTION;
        } else if (elapsedTimeInSeconds <= LOW_NETWORK_CONNECTION_SECONDS_LIMIT) { // GOOD_NETWORK_CONNECTION_SECONDS_LIMIT to LOW_NETWORK_CONNECTION_SECONDS_LIMIT
            Timber.tag(TAG).d("Connection Status is: Low");
            return LOW_NETWORK_CONNECTION;
        } else if (elapsedTimeInSeconds <= VERY_LOW_NETWORK_CONNECTION_SECONDS_LIMIT) { // LOW_NETWORK_CONNECTION_SECONDS_LIMIT to VERY_LOW_NETWORK_CONNECTION_SECONDS_LIMIT
            Timber.tag(TAG).d("Connection Status is: Very Low");
            return VERY_LOW_NETWORK_CONNECTION;
        } else {
            Timber.tag(TAG).d("Connection Status is: Null");
            return NO_NETWORK_CONNECTION;
        }
    }

    private boolean throwableCauseIsFromInternetIssues(Throwable t) {
        // Only the throwable's own type is tested, not its cause chain, so a socket error wrapped
        // in another exception does not match.
        return t instanceof TimeoutException
                || t instanceof SocketTimeoutException
                || t instanceof UnknownHostException
                || t instanceof SocketException;
    }
}
