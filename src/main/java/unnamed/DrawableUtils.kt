package unnamed

import android.annotation.TargetApi
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Drawable工具类
 */
object DrawableUtils {

    /**
     * 根据资源id获取Drawable
     *
     *
     * 注意：传入的ResId不能为0
     *
     * @param resId 资源ID
     * @return Drawable
     */
    @JvmStatic
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun getDrawable(@DrawableRes resId: Int): Drawable? {
        // The drawable is resolved against the application context, so any activity theme does not
        // apply to themed attributes.
        val context = AppContextHolder.getContext()
        return ContextCompat.getDrawable(context, resId)
    }

    /** A copy of the drawable [resId] tinted with [color], so the shared drawable stays as it is. */
    @JvmStatic
    fun getTintedDrawable(context: android.content.Context, @DrawableRes resId: Int, color: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context, resId)?.mutate() ?: return null
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, color)
        return drawable
    }
}
