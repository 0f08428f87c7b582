/*
 * Callbacks for a progress-reporting task: start, percentage updates, completion, cancellation and
 * release.
 */
package unnamed;

public interface ProgressListener {

    void onStart();

    void onProgress(final int percentage, boolean estimated, boolean progressUpdated);

    void onComplete();

    void onCancel();

    void onRelease();

}
