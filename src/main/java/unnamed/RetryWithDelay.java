/*
 * Retry policy shaped for RxJava's retryWhen: each upstream error becomes a delayed timer signal
 * that triggers resubscription. Once the error count exceeds maxRetries, the error itself is
 * passed on.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import java.util.concurrent.TimeUnit;

/**
 * 延时重试机制
 *
 */

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    /**
     * Counts errors over the instance's whole life and is never reset, so retries are shared by
     * every use of one instance.
     */
    public int retryCount;
    public final int maxRetries;
    public final int delayMillis;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
        return observable.flatMap((Function<Throwable, ObservableSource<?>>) throwable -> {
            // With maxRetries 2, errors one and two each wait delayMillis and then retry, and the
            // third error propagates.
            ++retryCount;
            // When this Observable calls onNext, the original Observable will be retry.
            if (retryCount <= maxRetries) {
                return Observable.timer(delayMillis,
                        TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }
}
