package unnamed

/** Returns the number of bytes to encode `this` as UTF-8. */
fun String.utf8Size(beginIndex: Int = 0, endIndex: Int = length): Long {
    var i = beginIndex
    var result = 0L
    // Throws unless 0 <= beginIndex <= endIndex <= length. An empty range returns 0.
    require(i >= 0) { "beginIndex < 0: $i" }
    require(endIndex >= i) { "endIndex < beginIndex: $endIndex < $i" }
    require(endIndex <= length) { "endIndex > string.length: $endIndex > $length" }
    while (i < endIndex) {
        when (val c = this[i]) {
            in Char.MIN_VALUE..< 0x80.toChar() -> {
                result++
                i++
            }
            in 0x80.toChar() ..< 0x0800.toChar() -> {
                /* 2 bytes: 110xxxxx 10xxxxxx */
                result += 2L
                i++
            }
            in 0xd800.toChar() ..< 0xe000.toChar() -> {
                /* A surrogate pair. Confirm and consume the second char. */
                val low = if (i + 1 < endIndex) this[i + 1] else 0.toChar()
                // Needs a high surrogate followed by a low one. A lone or reversed surrogate
                // counts as one byte for its replacement.
                if (c > 0xdbff.toChar() || low !in 0xdc00.toChar()..0xdfff.toChar()) {
                    /* No valid pair. Consume the first char and replace */
                    result++
                    i++
                } else {
                    /* Valid pair. Consume both chars. */
                    result += 4L
                    i += 2
                }
            }
            else -> {
                /* 3 bytes: 1110xxxx 10xxxxxx 10xxxxxx */
                result += 3L
                i++
            }
        }
    }
    // Example: "a€😀" gives 1 + 3 + 4 = 8.
    return result
}
