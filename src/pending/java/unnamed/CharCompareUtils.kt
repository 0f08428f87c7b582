package unnamed

public open class CharCompareUtils : CharUtilsBase() {
    companion object {
        @JvmStatic
        public fun charsEqual(ch1: Char, ch2: Char, ignoreCase: Boolean): Boolean {
            if (ch1 == ch2)
                return true
            if (!ignoreCase)
                return false

            // Uppercase both chars and compare again
            val upper1: Char = ch1.uppercaseChar();
            val upper2: Char = ch2.uppercaseChar();
            if (upper1 == upper2)
                return true

            // Also compare the lowercase forms of the uppercased chars
            return upper1.lowercaseChar() == upper2.lowercaseChar()
        }
    }
}
