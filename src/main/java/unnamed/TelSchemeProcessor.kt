/*
 * Handles tel links by opening the dialer with the processor's uri, which does not place the call.
 * getOrCreate makes one shared instance on first use and overwrites its url on every call, so a
 * caller must use it before the next call. canHandle returns false if the view is gone or starting
 * the activity throws.
 */
package unnamed

import android.content.Intent

class TelSchemeProcessor(url: String) : SchemeProcessor(url) {

    companion object {
        private var instance: TelSchemeProcessor? = null
        
        fun getOrCreate(url: String): TelSchemeProcessor {
            if (instance == null) {
                instance = TelSchemeProcessor(url)
            }
            instance?.url = url
            return instance!!
        }
    }

    /**
     * 打开拨号界面，成功返回 true
     */
    override fun canHandle(): Boolean {
        try {
            val view = viewReference.get()
            if (view == null) {
                return false
            }
            val intent = Intent(Intent.ACTION_DIAL, uri)
            view.context.startActivity(intent)
            return true
        } catch (e: Exception) {
            TLogWrapper.logThrowableOnly(
                "H5协议",
                "base",
                "TelSchemeProcessor",
                e
            )
            return false
        }
    }
}
