/*
 * Adapts a DiskLruCache to the Cache interface, storing each entry as two files, metadata at index
 * 0 and data at index 1. Editor and Snapshot wrap the journal's own objects and can turn into each
 * other through snapshot() and edit().
 */
package unnamed

class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    cleanupScope: TaskScope,
) : Cache {

    private val journal = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        taskScope = cleanupScope,
        maxSize = maxSize,
        appVersion = 1,
        valueCount = 2,
    )

    /**
     * A null editor from the journal is passed through as null.
     */
    override fun edit(key: String): Cache.Editor? {
        return journal.edit(key.keyOf())?.let(::Editor)
    }

    override fun get(key: String): Cache.Snapshot? {
        return journal.get(key.keyOf())?.let(::Snapshot)
    }

    /**
     * Hashing the key's UTF-8 bytes with MD5 and writing the digest as hex gives every key a fixed
     * 32-character name, whatever characters the key contains.
     */
    private fun String.keyOf() = encodeUtf8().md5().hex()

    class Editor(
        private val journalEditor: DiskLruCache.Editor,
    ) : Cache.Editor {

        override fun snapshot(): Snapshot? = journalEditor.snapshot()?.let(::Snapshot)

        override fun abort() = journalEditor.abort()

        override fun metadata(): Path = journalEditor.file(ENTRY_METADATA)

        override val data: Path
            get() = journalEditor.file(ENTRY_DATA)
    }

    class Snapshot(
        private val journalSnapshot: DiskLruCache.Snapshot,
    ) : Cache.Snapshot {

        override fun edit(): Editor? = journalSnapshot.edit()?.let(::Editor)

        override fun close() = journalSnapshot.close()

        override fun metadata(): Path = journalSnapshot.file(ENTRY_METADATA)

        override val data: Path
            get() = journalSnapshot.file(ENTRY_DATA)
    }

    companion object {
        private const val ENTRY_METADATA = 0
        private const val ENTRY_DATA = 1
    }
}
