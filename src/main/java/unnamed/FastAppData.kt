/*
 * Holds process-wide string values in an insertion-ordered map, fills two keys on demand from
 * stored sources, and copies the oaid key into user preferences.
 */
package unnamed

class FastAppData {
    companion object {
        private val data: MutableMap<String, String> =
            LinkedHashMap<String, String>()

        /**
         * For keyOaid, preferences are rewritten only when the stored value differs, with a null
         * stored value compared as empty.
         */
        fun putValue(key: String, value: String) {
            data[key] = value
            if ("keyOaid" == key) {
                val oaid: String? = UserPreferences.getOaid()
                if ((if (oaid == null) "" else oaid) != value) {
                    TLogWrapper.logTagged("FastAppData", "Update oaid: $value")
                    UserPreferences.setOaid(value)
                }
            }
        }

        val udid: String
            get() = getValue("keyUDID")

        /**
         * A missing value comes back empty, except keyOaid and keyUDID, which are loaded from
         * preferences or TimeUtil and cached when non-empty; a stored oaid abc is cached, left
         * unwritten as equal, and returned.
         */
        fun getValue(key: String): String {
            var value: String? = data[key]
            var url = ""
            if (value == null) {
                value = ""
            }
            if (value.length == 0) {
                if (key == "keyOaid") {
                    var oaid: String? = UserPreferences.getOaid()
                    if (oaid == null) {
                        oaid = ""
                    }
                    url = oaid
                    if (url.isNotEmpty()) {
                        putValue(key, url)
                        value = url
                    }
                } else if (key == "keyUDID") {
                    var udid: String? = TimeUtil.getUdid()
                    if (udid == null) {
                        udid = ""
                    }
                    url = udid
                    if (url.isNotEmpty()) {
                        putValue(key, url)
                        value = url
                    }
                }
            }
            return value
        }
    }
}
