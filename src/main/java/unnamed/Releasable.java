package unnamed;

import androidx.annotation.NonNull;

/**
 * An object that can be released.
 */
public abstract class Releasable {

    /**
     * The private constructor leaves only nested classes able to extend this type, so create() is
     * the only way to get an instance.
     */
    private Releasable() {
    }

    /**
     * Marks this object as released or not released.
     *
     * @param released true if the object has been released
     */
    public abstract void setReleased(boolean released);

    /**
     * Throws if the object has been released.
     */
    public abstract void checkNotReleased();

    /**
     * Create a new {@link Releasable}.
     *
     * @return New instance of {@link Releasable}.
     */
    @NonNull
    public static Releasable create() {
        return new ReleasableImpl();
    }

    public static class ReleasableImpl extends Releasable {

        /**
         * Volatile, so a release on one thread is seen by checkNotReleased on another. The check
         * and the later use are still not atomic.
         */
        public volatile boolean released;

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void checkNotReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
