/*
 * An AtomicReference to a Throwable whose add and take operations are both delegated to ErrorRefs.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ErrorHolder extends AtomicReference<Throwable> {

    public boolean addError(Throwable ex) {
        return ErrorRefs.add(this, ex);
    }

    public Throwable getError() {
        return ErrorRefs.take(this);
    }

}
