/*
 * Four access levels, each fixing whether reads and writes are allowed.
 */
package unnamed

enum class AccessMode(val readable: Boolean, val writable: Boolean) {
    ENABLED(true, true),
    READ_ONLY(true, false),
    WRITE_ONLY(false, true),
    DISABLED(false, false)
}
