/*
 * Declares loading an image from a nullable URL into a nullable ImageView, with or without a
 * target width and height.
 */
package unnamed

import android.content.Context
import android.widget.ImageView

interface ImageLoader2 {
    fun loadImageInto(context: Context, url: String?, imageView: ImageView?)
    fun loadImage(context: Context, url: String?, width: Int, height: Int, imageView: ImageView?)
}
