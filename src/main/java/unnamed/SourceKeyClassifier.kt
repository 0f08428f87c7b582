/*
 * Classifies import-history source keys by the text before the first '^', comparing that prefix
 * case-insensitively with fixed codes; isKnownSource combines the temporary-or-NLN and TMM groups.
 */
package unnamed

import android.text.TextUtils

object SourceKeyClassifier {
    fun isTemporaryOrNln(importHistorySourceKey: String): Boolean {
        val prefix = getPrefix(importHistorySourceKey)
        return "TEMB01".equals(prefix, ignoreCase = true) ||
            "TEDB01".equals(prefix, ignoreCase = true) ||
            "NLN01".equals(prefix, ignoreCase = true) ||
            "TEDB01".equals(prefix, ignoreCase = true)
    }

    /**
     * For example, "TMDB01^x" gives prefix "TMDB01", so isTmm and this method return true; "sms"
     * keys are not counted.
     */
    fun isKnownSource(importHistorySourceKey: String): Boolean =
        isTemporaryOrNln(importHistorySourceKey) || isTmm(importHistorySourceKey)

    fun isNln(importHistorySourceKey:String): Boolean =
        "NLN01".equals(getPrefix(importHistorySourceKey), ignoreCase = true)

    fun isTemporary(importHistorySourceKey: String): Boolean {
        val prefix = getPrefix(importHistorySourceKey)
        return "TEMB01".equals(prefix, ignoreCase = true) ||
            "TEDB01".equals(prefix, ignoreCase = true)
    }

    fun isTmm(importHistorySourceKey: String): Boolean {
        val prefix = getPrefix(importHistorySourceKey)
        return "TMMB01".equals(prefix, ignoreCase = true) ||
            "TMDB01".equals(prefix, ignoreCase = true)
    }

    fun isSms(importHistorySourceKey: String): Boolean =
        "sms".equals(getPrefix(importHistorySourceKey), ignoreCase = true)

    // Part of the key before the first '^', or null for an empty key
    private fun getPrefix(audioSourceKey: String): String? {
        // An empty key yields null, which no check matches, so every check returns false; a
        // non-empty key without '^' makes indexOf return -1 and substring throw.
        return if (TextUtils.isEmpty(audioSourceKey)) {
            null
        } else audioSourceKey.substring(0, audioSourceKey.indexOf("^"))
    }
}
