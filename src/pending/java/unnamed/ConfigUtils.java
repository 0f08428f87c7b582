/*
 * Static helpers that each take a ReadableConfig, call its getConfig() and pass the remaining
 * arguments straight to the matching Config method, returning the result unchanged. No state is
 * kept between calls, and a null config fails with NullPointerException at getConfig().
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

import java.util.Set;

public final class ConfigUtils {
    public static boolean hasOption(ReadableConfig config, @NonNull Config.Option option){
        return config.getConfig().containsOption(option);
    }

    /**
     * The search results reach the caller only through matcher, since this method returns nothing.
     */
    public static void findOptions2(ReadableConfig config, @NonNull String idSearchString, @NonNull Config.OptionMatcher matcher){
        config.getConfig().findOptions(idSearchString, matcher);
    }

    @NonNull
    public static Config.OptionPriority getOptionPriority2(ReadableConfig config, @NonNull Config.Option option){
        return config.getConfig().getOptionPriority(option);
    }

    /**
     * Returns a raw Set, so callers get no compile-time check on element types.
     */
    @NonNull
    public static Set getPriorities2(ReadableConfig config, @NonNull Config.Option option){
        return config.getConfig().getPriorities(option);
    }

    @NonNull
    public static Set listOptions2(ReadableConfig config){
        return config.getConfig().listOptions();
    }


    @Nullable
    public static Object retrieveOption2(ReadableConfig config, @NonNull Config.Option option){
        return config.getConfig().retrieveOption(option);
    }

    /**
     * valueIfMissing may be null; it is what comes back when the option is absent.
     */
    @Nullable
    public static Object retrieveOptionWithDefault(ReadableConfig config, @NonNull Config.Option option, @Nullable Object valueIfMissing){
        return config.getConfig().retrieveOption(option, valueIfMissing);
    }


    @Nullable
    public static Object retrieveOptionWithPriority2(ReadableConfig config, @NonNull Config.Option option, @NonNull Config.OptionPriority priority){
        return config.getConfig().retrieveOptionWithPriority(option, priority);
    }
}
