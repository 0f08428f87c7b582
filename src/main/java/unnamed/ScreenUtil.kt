package unnamed

import android.content.Context

object ScreenUtil {
    /** Top offset of the home card list: the list starts below the status bar. */
    @JvmStatic
    fun getTopOffset(context: Context): Int = DimensionUtil.getStatusBarHeight(context)
}
