/*
 * Regex helpers that collect every match of a pattern in a text and check a string against an
 * 18-character ID number format.
 */
package unnamed

import android.text.TextUtils
import java.util.regex.Pattern

object IdCardValidator {

    /**
     * Accepts 18 digits, or 17 digits followed by X or x; 17 digits plus "X" matches, 17 digits
     * alone does not.
     */
    private val ID_CARD_PATTERN = Pattern.compile("^(^\\d{18}$|^\\d{17}(\\d|X|x))$")

    fun findAllMatches(strTemp: String, regex: String): List<String> {
        val list = ArrayList<String>()
        // Empty text or an empty regex returns an empty list without compiling anything.
        if (!TextUtils.isEmpty(strTemp) && !TextUtils.isEmpty(regex)) {
            // The regex is compiled on every call; an invalid pattern throws
            // PatternSyntaxException.
            val matcher = Pattern.compile(regex).matcher(strTemp)
            while (matcher.find()) {
                list.add(matcher.group())
            }
        }
        return list
    }

    fun isValidIdCard(id: String): Boolean {
        if (TextUtils.isEmpty(id)) {
            return false
        }
        return ID_CARD_PATTERN.matcher(id).matches()
    }
}
