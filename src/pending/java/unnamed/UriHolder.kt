/*
 * ResourceHolder2 token that carries one Uri, exposed read-only.
 */
package unnamed

import android.net.Uri

class UriHolder(val uri: Uri) : ResourceHolder2.Token()
