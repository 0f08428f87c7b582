/*
 * A final ConfigBase subtype carrying one label and an array of string values.
 */
package unnamed;

public final class ConfigItem extends ConfigBase {
    public String      label;
    public String[] values;
}
