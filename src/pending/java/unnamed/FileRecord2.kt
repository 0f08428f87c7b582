/*
 * Metadata for one path; numeric fields default to -1 when not given, and children is a mutable
 * list of child paths.
 */
package unnamed

class FileRecord2(
    val canonicalPath: Path2,
    val isDirectory: Boolean = false,
    val comment: String="",
    val length: Long= -1,
    val compressedSize: Long= -1,
    val lastModified: Long= -1,
    val flags: Int = -1,
    val checksum: Long? = null,
    val uncompressedSize:Long= -1,
) {
    val children = mutableListOf<Path2>()
}
