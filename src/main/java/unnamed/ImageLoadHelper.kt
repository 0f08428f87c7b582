package unnamed

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/**
 * Loads a remote image (bank/provider icon url) into an ImageView with Glide.
 */
object ImageLoadHelper {

    @JvmStatic
    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    @JvmStatic
    fun loadImage(context: Context, url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int, imageView: ImageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView)
    }

    @JvmStatic
    fun loadImageWithPlaceholder(context: Context, url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int, imageView: ImageView) {
        loadImage(context, url, placeholder, error, imageView)
    }
}
