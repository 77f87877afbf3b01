/*
 * Feeds retryWhen: each upstream error either becomes a timer that resubscribes after the delay
 * or, once the retry budget is spent, is passed downstream as the error.
 */
package in.dormeno.iqingstat.util;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * For retryWhen: retries maxRetries times, each after delayMillis, then passes the error on.
 */
public class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {
    private final int maxRetries;
    private final long delayMillis;
    /**
     * Counted across all errors and never reset, so one instance allows maxRetries retries in
     * total, even across resubscriptions.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(Throwable error) {
                // With maxRetries 3, errors one to three each wait and retry, and the fourth error
                // fails the stream.
                if (++retryCount <= maxRetries) {
                    return Flowable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Flowable.error(error);
            }
        });
    }
}
