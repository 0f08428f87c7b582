/*
 * Wraps a PreferenceUtil so that running this task calls PreferenceUtil.dispatch on it.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final PreferenceUtil preferenceUtil;

    public DispatchRunnable(PreferenceUtil preferenceUtil) {
        this.preferenceUtil = preferenceUtil;
    }

    @Override
    public final void run() {
        PreferenceUtil.dispatch(this.preferenceUtil);
    }
}
