/*
 * Helpers over a FileSystem: deleteFile makes sure a file exists at path by opening and closing a
 * sink, and deleteRecursively empties a directory depth-first but leaves the directory itself.
 */
package unnamed

import java.io.FileNotFoundException
import java.io.IOException

object FileDeleter {
    // Creates an empty file at path when nothing exists there yet.
    @JvmStatic
    @Throws(IOException::class)
    fun deleteFile(fileSystem: FileSystem, path: Path2) {
        if (!fileSystem.exists(path)) {
            Sinks.close(fileSystem.sink(path))
        }    
    }

    @JvmStatic
    fun deleteRecursively(fileSystem: FileSystem, dir: Path2) {
        val entries = try {
            fileSystem.list(dir)
        } catch (e: FileNotFoundException) {
            return;
        }

        // Failures do not stop the loop; the first IOException is rethrown once every entry has
        // been tried. A subdirectory whose contents fail is not deleted itself, because its delete
        // call is skipped.
        var firstException = null as IOException?
        for (entry in entries) {
            try {
                if (fileSystem.metadata(entry).isDirectory) {
                    deleteRecursively(fileSystem, entry)
                }
                fileSystem.delete(entry)
            } catch (e: IOException) {
                if (firstException == null) {
                    firstException = e
                }
            }
        }

        if (firstException != null) throw firstException
    }
}
