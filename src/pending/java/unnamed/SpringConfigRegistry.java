/*
 * Maps SpringConfig instances to names. DEFAULT starts with SpringConfig.defaultConfig registered
 * as "default config".
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SpringConfigRegistry {
    public final Map<SpringConfig, String> configs = new HashMap<>();
    public static final SpringConfigRegistry DEFAULT = new SpringConfigRegistry(true);

    public SpringConfigRegistry(boolean registerDefaults) {
        if (registerDefaults) {
            register(SpringConfig.defaultConfig, "default config");
        }
    }

    /**
     * Gets the default registry.
     */
    public static SpringConfigRegistry getDefault() {
        return DEFAULT;
    }

    /**
     * Null arguments throw IllegalArgumentException. A config already present, by equals and
     * hashCode, returns false and keeps its first name.
     */
    public boolean register(SpringConfig springConfig, String configName) {
        if (springConfig == null) {
            throw new IllegalArgumentException("springConfig is required");
        } else if (configName == null) {
            throw new IllegalArgumentException("configName is required");
        } else if (configs.containsKey(springConfig)) {
            return false;
        } else {
            configs.put(springConfig, configName);
            return true;
        }
    }

    public Map<SpringConfig, String> getConfigs() {
        // Read-only view: later registrations show through it, but callers cannot change the map.
        return Collections.unmodifiableMap(configs);
    }
}
