package unnamed

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast

/**
 * Shows one toast at a time (a new one cancels the last) on the main thread, from any thread.
 * Empty text shows nothing. A gravity set with setGravity stays for the following toasts.
 */
object ToastUtils {
    private val handler = Handler(Looper.getMainLooper())
    private var toast: Toast? = null
    private var gravity = -1
    private var xOffset = 0
    private var yOffset = 0

    @JvmStatic
    fun setGravity(gravity: Int, xOffset: Float, yOffset: Float) {
        this.gravity = gravity
        this.xOffset = xOffset.toInt()
        this.yOffset = yOffset.toInt()
    }

    @JvmStatic
    fun show(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun show(context: Context?, text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showShort(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showText(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showToast(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showWithGravity(text: CharSequence?, gravity: Int) {
        setGravity(gravity, 0f, 0f)
        show(text, Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun show(text: CharSequence?, duration: Int) {
        if (TextUtils.isEmpty(text)) return
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { show(text, duration) }
            return
        }
        toast?.cancel()
        val t = SafeToast(AppContextHolder.appContext as Application)
        t.setText(text)
        t.duration = duration
        if (gravity != -1) t.setGravity(gravity, xOffset, yOffset)
        t.show()
        toast = t
    }
}
