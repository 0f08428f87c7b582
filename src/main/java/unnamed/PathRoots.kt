/*
 * Measures how many leading characters of a path form its root, and treats a File as rooted when
 * that count is positive.
 */
package unnamed

import java.io.File

object PathRoots {
    fun hasRoot(f: File): Boolean {
        return f.path.getRootLength() > 0
    }

    fun String.getRootLength(): Int {
        val newRoot = indexOf(File.separatorChar)
        // With '/' as separator, "/usr" gives 1, "//host/share/x" gives 13 (through the share's
        // trailing slash), "C:/x" gives 3, "C:" gives 2 and "dir/x" gives 0.
        when (newRoot) {
            0 -> {
                if (length > 1 && this[1] == File.separatorChar) {
                    // UNC: root is "\\<host>\<share>\"
                    val ind = this.indexOf(File.separatorChar, 2)
                    if (ind < 0) return 1
                    return indexOf(File.separatorChar, startIndex = ind + 1).let { if (it < 0) length else it + 1 }
                }
                return 1
            }

            else -> {
                return when  {
                    newRoot > 0 && this[newRoot - 1] == ':' -> newRoot + 1
                    newRoot == -1 && this.contains(':') -> this.length // 'C:'
                    else -> 0
                }
            }
        }
    }
}
