/*
 * Collects errors in an AtomicReference without locks. addThrowable merges each new error with the
 * stored one into a CompositeException. terminateAndGet swaps in the TERMINATED marker and returns
 * what was collected, and later adds are refused.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ExceptionHelper {
    public static final Throwable TERMINATED = new TerminalException();

    
    /**
     * A single shared marker. Overriding fillInStackTrace to return this means no stack is
     * captured for it.
     */
    public static final class TerminalException extends Throwable {
        public TerminalException() {
            super("No further exceptions");
        }

        @Override
        public Throwable fillInStackTrace() {
            return this;
        }
    }

    
    /**
     * Retries until compareAndSet succeeds, so concurrent adds are all kept, and returns false
     * once terminated. Adding a and then b stores CompositeException(a, b).
     */
    public static <T> boolean addThrowable(AtomicReference<Throwable> atomicReference, Throwable th) {
        Throwable th2;
        Throwable update;
        do {
            th2 = atomicReference.get();
            if (th2 == TERMINATED) {
                return false;
            }
            if (th2 == null) {
                update = th;
            } else {
                update = new CompositeException(th2, th);
            }
        } while (!atomicReference.compareAndSet(th2, update));
        return true;
    }

    
    /**
     * The first call returns the collected error, or null if there is none. Later calls return
     * TERMINATED itself, so callers must compare the result against it.
     */
    public static <T> Throwable terminateAndGet(AtomicReference<Throwable> atomicReference) {
        Throwable th = atomicReference.get();
        Throwable th2 = TERMINATED;
        return th != th2 ? atomicReference.getAndSet(th2) : th;
    }

    /**
     * An Error is thrown rather than returned. A RuntimeException comes back unchanged, and any
     * other throwable is wrapped in a new RuntimeException.
     */
    public static RuntimeException toRuntimeException(Throwable th) {
        if (th instanceof Error) {
            throw ((Error) th);
        }
        if (th instanceof RuntimeException) {
            return (RuntimeException) th;
        }
        return new RuntimeException(th);
    }
}
