package unnamed

import android.content.ContentResolver
import android.net.Uri
import androidx.core.net.toUri

internal class AndroidResourceUriMapper : Transformer<Uri, Uri> {

    override fun simpleTransform(data: Uri, options: Options): Uri? {
        if (!isAndroidResourceUri(data)) return null

        // Resolve 'data' to a resource ID.
        val authority = data.authority ?: ""
        // Throws if no installed package matches the authority.
        val resources = options.context.packageManager.getResourcesForApplication(authority)

        val type = data.pathSegments[0]
        val name = data.pathSegments[1]
        val id = resources.getIdentifier(name, type, authority)
        // getIdentifier returns 0 when nothing matches, and check then throws
        // IllegalStateException.
        check(id != 0) { "Invalid android.resource URI: $data" }
        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id".toUri()
    }

    private fun isAndroidResourceUri(data: Uri): Boolean {
        return data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
            !data.authority.isNullOrBlank() &&
            data.pathSegments.size == 2
    }
}
