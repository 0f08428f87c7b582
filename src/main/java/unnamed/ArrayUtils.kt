/*
 * Static helpers that build a typed array of nulls shaped like a reference array, and reject an
 * end index beyond a size.
 */
package unnamed

open class ArrayUtils {

    companion object {

        @JvmStatic
        fun <T> arrayOfNulls(reference: Array<T>, newSize: Int): Array<T> {
            // Reflection uses the reference's runtime component type, so a String array reference
            // yields a String array of newSize nulls rather than an Object array.
            val array: Array<T?> = java.lang.reflect.Array.newInstance(
                reference.javaClass.componentType,
                newSize
            ) as Array<T?>
            return array as Array<T>
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // toIndex equal to size passes, as an exclusive end; only a larger value throws.
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }
    }
}
