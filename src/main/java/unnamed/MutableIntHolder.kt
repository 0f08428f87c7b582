/*
 * Holds one mutable Int, starting at 0, that callers read and overwrite.
 */
package unnamed

class MutableIntHolder {
    var value: Int = 0
}
