/*
 * Serializes onNext, onError and onComplete calls into one Observer through a shared wip counter
 * and error accumulator. onNext delivers only when it moves wip from 0 to 1. A terminal call that
 * finds wip at 0 emits the terminal event itself. One that arrives during onNext only raises wip,
 * so that onNext caller sees a non-zero count after decrementing and emits the terminal event in
 * its place.
 */
package unnamed;

import io.reactivex.Observer;
import java.util.concurrent.atomic.AtomicInteger;

public final class HalfSerializer {
    public static void onComplete(Observer<?> sink, AtomicInteger wip, ErrorAccumulator error) {
        if (wip.getAndIncrement() == 0) {
            Throwable cause = error.terminate();
            if (cause != null) {
                sink.onError(cause);
            } else {
                sink.onComplete();
            }
        }
    }

    public static void onError(Observer<?> sink, Throwable exception, AtomicInteger wip, ErrorAccumulator error) {
        if (error.add(exception)) {
            if (wip.getAndIncrement() == 0) {
                sink.onError(error.terminate());
            }
        } else {
            ErrorPlugins.onError(exception);
        }
    }

    public static <T> void onNext(Observer<? super T> sink, T item, AtomicInteger wip, ErrorAccumulator error) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            sink.onNext(item);
            if (wip.decrementAndGet() != 0) {
                Throwable cause = error.terminate();
                if (cause != null) {
                    sink.onError(cause);
                } else {
                    sink.onComplete();
                }
            }
        }
    }
}
