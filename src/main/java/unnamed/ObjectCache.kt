package unnamed

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** Serializable objects kept on disk, one folder per cache name under the app's cache dir. */
class ObjectCache private constructor(private val dir: File) {

    /** The stored object, or null when none was stored or it cannot be read. */
    fun get(key: String): Any? {
        val file = File(dir, key)
        if (!file.exists()) return null
        return try {
            FileInputStream(file).use { fis -> ObjectInputStream(fis).use { it.readObject() } }
        } catch (e: Exception) {
            TLogWrapper.logTagged("ObjectCache", "read failed: $key")
            null
        }
    }

    fun put(key: String, value: Serializable) {
        dir.mkdirs()
        FileOutputStream(File(dir, key)).use { fos -> ObjectOutputStream(fos).use { it.writeObject(value) } }
    }

    companion object {
        @JvmStatic
        fun open(context: Context, name: String): ObjectCache = ObjectCache(File(context.cacheDir, name))
    }
}
