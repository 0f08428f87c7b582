/*
 * Builds ResourceHolder2 instances. The two context variants wrap a source with
 * ContextFiles.forContext and differ only in the optional listener.
 */
package unnamed

import android.content.Context
import java.io.Closeable

object ResourceFactory {

	@JvmStatic
	fun fromContext(source: e00, context: Context): ResourceHolder2 {
		return SourceResourceHolder(source, ContextFiles.forContext(context), null)
	}

	@JvmStatic
	fun fromContextWithListener(
		source: e00,
		context: Context,
		listener: ResourceHolder2.Token?
	): ResourceHolder2 {
		return SourceResourceHolder(source, ContextFiles.forContext(context), listener)
	}

	@JvmStatic
	fun fromCloseable(file: z43, filesystem: w91 = w91.b, initializeGroupId: String? = null, resourceToClose: Closeable? = null): ResourceHolder2 {
		return FileSystemResourceHolder(file, filesystem, initializeGroupId, resourceToClose, null)
	}

}
