/*
 * Static helpers that read the event callback stored under OPTION_USE_CASE_EVENT_CALLBACK in a
 * UseCaseEventConfig, either failing when it is absent or falling back to a default.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.UseCase;
import androidx.camera.core.internal.UseCaseEventConfig;

/**
 * EventCallback 辅助类，用于从 UseCaseEventConfig 提取保存的回调。
 */
public final class UseCaseEventOptions {

    /**
     * 获取 EventCallback，未找到时由配置抛出异常。
     *
     * @see UseCaseEventConfig#OPTION_USE_CASE_EVENT_CALLBACK
     */
    @NonNull
    public static UseCase.EventCallback getEventCallback(UseCaseEventConfig config) {
        return config.retrieveOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK);
    }

    /**
     * 获取 EventCallback，当与键对应的值未被找到时返回给定的默认值。
     *
     * @see #getEventCallback(UseCaseEventConfig)
     */
    @Nullable
    public static UseCase.EventCallback retrieveEventCallback(
            UseCaseEventConfig config,
            @Nullable UseCase.EventCallback valueIfMissing) {
        // Passing null as valueIfMissing lets a caller test whether a callback is set without
        // catching an exception.
        return config.retrieveOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK, valueIfMissing);
    }
}
