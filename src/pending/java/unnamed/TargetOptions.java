package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.internal.TargetConfig;

/**
 * Static accessors for the target options of a {@link TargetConfig}.
 */
public final class TargetOptions<T> {

    /**
     * Returns the class representation of the target.
     *
     * @return The class representation of the target.
     */
    @NonNull
    public static Class<?> getTargetClass(TargetConfig cfg) {
        // Unlike the OrDefault variant, there is no fallback here when the option was never set on
        // cfg.
        return cfg.retrieveOption(TargetConfig.OPTION_TARGET_CLASS);
    }

    /**
     * Returns the class representation of the target.
     *
     * @param valueIfMissing The value to return if this configuration option has not been set.
     * @return The stored option, or {@code valueIfMissing} if the option has not been set.
     */
    @Nullable
    public static Class<?> getTargetClassOrDefault(
        TargetConfig cfg, @Nullable Class<?> valueIfMissing) {
        // Returns valueIfMissing, which may be null, when the target class was not set.
        return cfg.retrieveOption(TargetConfig.OPTION_TARGET_CLASS, valueIfMissing);
    }

    /**
     * Returns the string representation of the target.
     *
     * @return The string representation of the target.
     */
    @NonNull
    public static String getTargetName(TargetConfig cfg) {
        // Unlike the OrDefault variant, there is no fallback here when the option was never set on
        // cfg.
        return cfg.retrieveOption(TargetConfig.OPTION_TARGET_NAME);
    }

    /**
     * Returns the string representation of the target.
     *
     * @param valueIfMissing The value to return if this configuration option has not been set.
     * @return The stored option, or {@code valueIfMissing} if the option has not been set.
     */
    @Nullable
    public static String getTargetNameOrDefault(
        TargetConfig cfg, @Nullable String valueIfMissing) {
        // Returns valueIfMissing, which may be null, when the target name was not set.
        return cfg.retrieveOption(TargetConfig.OPTION_TARGET_NAME, valueIfMissing);
    }
}
