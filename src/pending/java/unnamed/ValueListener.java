/*
 * Extends LifecycleListener2 with a nested callback reporting whether an operation succeeded.
 */
package unnamed;

public interface ValueListener extends LifecycleListener2 {
    interface Callback{
        void onResult(boolean success);
    }

}
