/*
 * Opens a URL in another app. canHandle logs the url and builds an ACTION_VIEW intent for uri. It
 * then starts a chooser from the context of the view in viewReference. obtain reuses one shared
 * instance and swaps in the new url on each call.
 */
package unnamed

import android.content.Intent

/**
 * 外部应用跳转Handler
 */
class ExternalAppHandler private constructor(url: String) : SchemeProcessor(url) {

    override fun canHandle(): Boolean {
        TLogWrapper.log("acme协议调用:" + url)
        val webViewReference = viewReference.get()
        // Once the view has been collected there is no context to start from, so the URL is
        // reported as not handled.
        if (webViewReference == null) return false
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        webViewReference.context.startActivity(Intent.createChooser(intent, "选择打开应用"))
        return true
    }

    companion object {
        private var instance: ExternalAppHandler? = null

        /**
         * 复用同一实例，并更新其url
         */
        @JvmStatic
        fun obtain(url: String): ExternalAppHandler {
            if (instance == null) {
                instance = ExternalAppHandler(url)
            }
            instance?.url = url
            return instance!!
        }
    }
}
