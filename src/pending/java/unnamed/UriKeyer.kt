/*
 * Builds cache keys for Uris. An android.resource Uri gets the current configuration key appended
 * after a dash, so one resource gives a distinct key per configuration, and any other Uri uses its
 * string form.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri

class UriKeyer : CacheKeyer<Uri> {

    override fun getKey(data: Uri, options: RequestOptions): String {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${ConfigurationUtils.configurationKey(options.context.resources.configuration)}"
        } else {
            data.toString()
        }
    }
}
