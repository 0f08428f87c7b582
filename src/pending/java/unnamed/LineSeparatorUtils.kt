/*
 * appendLineSeparator appends SystemProperties.LINE_SEPARATOR and returns the same builder, so
 * calls can be chained.
 */
package unnamed

open class LineSeparatorUtils : BaseModelHolder() {
    companion object {
        @JvmStatic
        fun appendLineSeparator(sb: StringBuilder): StringBuilder {
            sb.append(SystemProperties.LINE_SEPARATOR)
            return sb
        }
    }
}
