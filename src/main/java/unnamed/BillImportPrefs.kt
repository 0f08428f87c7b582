package unnamed

import android.content.SharedPreferences

/** The bill import SDK's own preferences file, handed over at BillImportFacade.initSdk. */
object BillImportPrefs {
    @JvmStatic
    lateinit var preferences: SharedPreferences
        private set

    @JvmStatic
    fun setPreferences(prefs: SharedPreferences) {
        preferences = prefs
    }
}
