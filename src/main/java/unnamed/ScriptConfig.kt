package unnamed

import com.google.gson.Gson

/**
 * How a mailbox's web login is driven: the page to open, the domain whose navigation means the
 * login went through, and the scripts run on the page (they report the account and password on
 * the console). A config the import service handed out is kept under "@domain"; without one the
 * mailbox's own web page (under the mail host of HostConfig) is opened with no scripts.
 */
class ScriptConfig(
    var domain: String? = null,
    var url: String? = null,
    var loginScript: String? = null,
    var postLoadScript: String? = null
) {
    val isValid: Boolean
        get() = !domain.isNullOrEmpty() && !url.isNullOrEmpty()

    companion object {
        private const val KEY_PREFIX = "mail_script_config"

        @JvmStatic
        fun find(key: String): ScriptConfig? {
            val json = KeyValueStore.instance.getString(KEY_PREFIX + key)
            return if (json.isEmpty()) null else Gson().fromJson(json, ScriptConfig::class.java)
        }

        @JvmStatic
        fun create(mailDomain: String): ScriptConfig =
            ScriptConfig("mail.$mailDomain", "${HostConfig.mailHost}mail.$mailDomain/", "", "")
    }
}
