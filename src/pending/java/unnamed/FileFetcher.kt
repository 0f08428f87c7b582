/*
 * Turns a File into a disk-sourced image fetch result. The factory wraps each File in a
 * FileFetcher, and fetch returns the file's path as an image source with a MIME type guessed from
 * its extension.
 */
package unnamed

import android.webkit.MimeTypeMap
import unnamed.Path.Companion.toOkioPath
import java.io.File

internal class FileFetcher(private val file: File) : Fetcher {

    override suspend fun fetch(): FetchResult {
        return SourceResult(
            ImageSource(file.toOkioPath()),
            mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(file.extension),
            dataSource = DataSource.DISK
        )
    }

    class FileFetcherFactory : Fetcher.Factory<File> {
        override fun create(
            data: File,
            options: Options,
            imageLoader: ImageLoader
        ): Fetcher {
            return FileFetcher(data)
        }
    }
}
