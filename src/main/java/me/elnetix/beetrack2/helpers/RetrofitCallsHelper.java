package me.elnetix.beetrack2.helpers;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * One app-wide flag that keeps a second route or dispatch request from starting while one is in
 * flight. Callers set it before the request and release it in every outcome.
 */
public class RetrofitCallsHelper {

    private static final String TAG = "RetrofitCallsHelper";
    /**
     * Process-wide; it starts false again after a restart.
     */
    private static final AtomicBoolean sCallInProcess = new AtomicBoolean(false);

    private RetrofitCallsHelper() {
    }

    /**
     * Only reads the flag; the caller still has to call setCallInProcess.
     */
    public static boolean getCallInProcess(Context context) {
        boolean inProcess = sCallInProcess.get();
        if (inProcess) {
            Timber.tag(TAG).d("A request is already in process");
        }
        return inProcess;
    }

    public static void setCallInProcess() {
        sCallInProcess.set(true);
    }

    /**
     * If a path skips this call, every later request stays blocked until the process restarts.
     */
    public static void releaseCallInProcess() {
        sCallInProcess.set(false);
    }
}
