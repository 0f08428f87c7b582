package unnamed

import android.content.Context

/** The redesign switch: while it is on, images show their placeholder instead of loading. Off unless set. */
object RedesignConfig {
    private const val KEY = "redesign_open"

    private val prefs
        get() = AppContextHolder.getContext().getSharedPreferences("redesign_config", Context.MODE_PRIVATE)

    fun isRedesignOpen(): Boolean = prefs.getBoolean(KEY, false)

}
