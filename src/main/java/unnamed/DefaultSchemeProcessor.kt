/*
 * Fallback scheme handler that opens its URI with any activity the system resolves for
 * ACTION_VIEW. One shared instance is reused, and getInstance writes the latest url into it on
 * every call, so callers share and overwrite the same object.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

/**
 * 默认兜底协议处理，交给系统中能打开该协议的页面处理
 */
class DefaultSchemeProcessor private constructor(url: String) : SchemeProcessor(url) {
    override fun canHandle(): Boolean {
        return viewReference.get()?.let { view ->
            val packageManager: PackageManager = view.context.packageManager
            val intent = Intent(Intent.ACTION_VIEW, uri)
            val resolveInfos: List<ResolveInfo> = packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            // No start is tried when no activity matches, and a failed start is only logged.
            if (resolveInfos.isNotEmpty()) {
                try {
                    view.context.startActivity(intent)
                } catch (e: Exception) {
                    TLogWrapper.logThrowableOnly("H5协议", "base", "DefaultSchemeProcessor", e)
                }
            }
            // Reports handled whenever the view is still present, even if nothing was opened;
            // false comes only when the view reference is empty.
            true
        } ?: false
    }

    companion object {
        private lateinit var INSTANCE: DefaultSchemeProcessor

        fun getInstance(url: String): DefaultSchemeProcessor {
            if (!::INSTANCE.isInitialized) {
                INSTANCE = DefaultSchemeProcessor(url)
            }
            INSTANCE.url = url
            return INSTANCE
        }
    }
}
