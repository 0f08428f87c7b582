/*
 * Contract for any object that can hand back a ConfigData instance.
 */
package unnamed;

public interface ConfigHolder {
    ConfigData getConfig();
}
