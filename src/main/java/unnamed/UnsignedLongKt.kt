package unnamed

/**
 * Compares two 64-bit values as unsigned numbers.
 * Returns zero if they are equal, a negative number if [x] is less than [y],
 * or a positive number if it's greater.
 */
public inline fun compareUnsigned(x: Long, y: Long): Int =
        (x xor Long.MIN_VALUE).compareTo(y xor Long.MIN_VALUE)

/**
 * Returns the value of this 64-bit signed integer,
 * interpreting it in unsigned form, converted to the Double type.
 */
public inline fun Long.toUnsignedDouble(): Double =
        (this ushr 11).toDouble() * 2048 + (this and 2047)

/**
 * Returns a [String] representing the value of this 64-bit signed integer,
 * interpreted in unsigned form, in base 10.
 */
public inline fun Long.toUnsignedString(): String =
        toUnsignedStringRadix(10)

/**
 * Returns a [String] representing the value of this 64-bit signed integer,
 * interpreted in unsigned form, in the radix specified by the parameter.
 * @throws IllegalArgumentException when [radix] is not a valid radix for string representation.
 */
public fun Long.toUnsignedStringRadix(radix: Int): String {
    if (this >= 0)
        return toString(radix)

    // Unsigned division: halve first so the value fits a signed Long, then correct the remainder
    val divisor = radix.toLong()
    var quotient = (this.ushr(1) / divisor) shl 1
    var remainder = this - quotient * divisor
    if (remainder >= divisor) {
        remainder -= divisor
        quotient += 1L
    }
    return quotient.toString(radix) + remainder.toString(radix)
}
