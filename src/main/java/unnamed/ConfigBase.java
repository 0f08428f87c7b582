package unnamed;

/** The common type of configuration entries (ConfigItem). */
public abstract class ConfigBase {
}
