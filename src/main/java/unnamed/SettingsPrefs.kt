/*
 * Wraps TypedPrefs keys for the notice title, the notice link, the closed flag and a default
 * repayment card per group. The defaults are a single space, false and 0.
 */
package unnamed

internal object SettingsPrefs {
    @JvmStatic
    var noticeTitle: String
        get() = TypedPrefs.get("key_notice", " ") as String
        set(value) {
            TypedPrefs.put("key_notice", value)
        }

    @JvmStatic
    var noticeUrl: String
        get() = TypedPrefs.get("key_notice_url", " ") as String
        set(value) {
            TypedPrefs.put("key_notice_url", value)
        }

    @JvmStatic
    var isNoticeClosed: Boolean
        get() = TypedPrefs.get("key_notice_close", false) as Boolean
        set(value) {
            TypedPrefs.put("key_notice_close", value)
        }

    fun getDefaultSelectCardRepay(serverGroupId: Long): Long {
        // The key embeds serverGroupId, so each group keeps its own choice; reading through Number
        // lets a stored Int or Long both come back as a Long.
        return (TypedPrefs.get("key_default_select_card_repay_$serverGroupId", 0L) as Number).toLong()
    }

    fun setDefaultSelectCardRepay(serverGroupId: Long, repayCardId: Long) {
        TypedPrefs.put("key_default_select_card_repay_$serverGroupId", repayCardId)
    }
}
