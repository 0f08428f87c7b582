/*
 * Abstract start/stop action that keeps a public callback, set through setCallback, for subclasses
 * to use.
 */
package unnamed;

public abstract class ActionBase {
    public ActionCallback callback;

    public abstract void start();

    public abstract void stop();

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }
}
