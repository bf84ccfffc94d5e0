/*
 * A retry policy for RxJava retryWhen. Each upstream error becomes either a delay timer, whose
 * emission makes retryWhen resubscribe, or the error itself, which ends the stream.
 */
package me.elnetix.beetrack2.helpers;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import timber.log.Timber;

/**
 * For retryWhen: resubscribes after retryDelayMillis, up to maxRetries times, then lets the last
 * error through.
 */
public class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {

    private static final String TAG = "RetryWithDelay";

    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Only the constructor sets this, so it is never reset and an instance counts errors across
     * all its uses. With maxRetries 3, errors one to three wait and retry, and the fourth passes
     * through.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(throwable -> {
            if (++retryCount <= maxRetries) {
                Timber.tag(TAG).d("Retry %d of %d in %d ms", retryCount, maxRetries, retryDelayMillis);
                return Flowable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
            }
            return Flowable.error(throwable);
        });
    }
}
