/*
 * Opens the asset named by a URI and returns its buffered stream as an image source marked as disk
 * data. The factory creates a loader only for asset URIs and returns null for any other URI.
 */
package unnamed

import android.net.Uri
import android.webkit.MimeTypeMap

/**
 * A [SuspendDataSource] that loads images straight from the asset directory.
 */
class AssetUriLoader(
    @JvmField val uri: Uri,
    @JvmField val context: Options,
) : SuspendDataSource {

    override suspend fun load(): FetchResult {
        // The first path segment is dropped, so the segments [x, img, a.png] give the path
        // "img/a.png".
        val filePath = uri.pathSegments.drop(1).joinToString("/")
        return SourceResult(
            source = ImageSource(
                source = context.context.assets.open(filePath).source().buffer(),
                context = context.context,
                metadata = AssetMetadata(filePath),
            ),
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromUrl(filePath),
            dataSource = DataSource.DISK,
        )
    }

    class AssetUriFactory : SuspendDataSource.Factory<Uri> {

        override fun create(data: Uri, options: Options, imageLoader: ImageLoader4): SuspendDataSource? {
            if (!data.isAssetUri()) return null
            return AssetUriLoader(data, options)
        }
    }
}
