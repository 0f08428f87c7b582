/*
 * Holds a public visibility flag, false until a caller sets it.
 */
package unnamed;

public abstract class BaseFlagHolder {

    public boolean visible = false;

    public final FlagConfig getConfig() {
        return null;
    }
}
