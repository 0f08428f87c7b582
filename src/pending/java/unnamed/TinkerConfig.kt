/*
 * Each property is recomputed on every read. The patch directory is a cache subfolder named by the
 * application id. Debug mode is on for a debug app or a debug or test channel, and the channel
 * alone decides whether patching is disabled.
 */
package unnamed

import java.io.File

class TinkerConfig : TinkerConfigProvider {
    override val tinkerVersion: Int
        get() = UserPreferences.getTinkerVersion()

    override val patchUrl: String?
        get() = URLConfig.TINKER_PATCH_URL

    override val patchDir: File?
        get() = File((AppContextHolder.getContext().cacheDir.absolutePath + File.separator) + ProviderLocator.getAppProvider().getApplicationId())

    override val isPatchDebug: Boolean
        get() = ProviderLocator.getAppProvider().isDebug() || ChannelUtils.isDebugChannel() || ChannelUtils.isTestChannel()

    override val isPatchDisabled: Boolean
        get() = ChannelUtils.isPatchDisabledChannel()
}
