package unnamed;

/** The configuration a ConfigHolder hands out. */
public class ConfigData {
}
