package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.internal.ThreadConfig;

import java.util.concurrent.Executor;

/**
 * Provides access to the Executors stored in a ThreadConfig.
 */
public final class ThreadConfigExecutors {

    /**
     * Retrieves the background Executor for the camera.
     */
    @NonNull
    public static Executor getBackgroundExecutor(ThreadConfig threadConfig) {
        // Throws if the config holds no background executor. Use the OrDefault variant when it may
        // be missing.
        return threadConfig.retrieveOption(ThreadConfig.OPTION_BACKGROUND_EXECUTOR);
    }

    /**
     * Retrieves the background Executor for the camera or the provided default value if there is no
     * Executor.
     */
    @Nullable
    public static Executor getBackgroundExecutorOrDefault(ThreadConfig threadConfig,
                                                          @Nullable Executor valueIfMissing) {
        // Returns valueIfMissing, which may be null, when no executor is set.
        return threadConfig.retrieveOption(ThreadConfig.OPTION_BACKGROUND_EXECUTOR, valueIfMissing);
    }
}
