/*
 * Builds a Compose painter for an image, either from a local drawable or through Coil's shared
 * image loader.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.Coil
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

object ImageLoader {

    @Composable
    fun loadImagePaint(model: Any?,
                       crossfade: Boolean = true,
                       @DrawableRes placeholderRes: Int = 0,
                       @DrawableRes errorRes: Int = placeholderRes): Painter {
        // With the redesign flag on, no request is made: the placeholder wins, then the error
        // drawable, then an Int model used as a drawable id. So a set placeholder hides the model
        // entirely, e.g. a URL model with placeholderRes set shows only the placeholder.
        if (RedesignConfig.isRedesignOpen()) {
            if (placeholderRes != 0) return painterResource(id = placeholderRes) // 直接返回placeHolder
            if (errorRes != 0) return painterResource(id = errorRes) // 直接返回errorRes
            if (model is Int) return painterResource(id = model) // 可能传入的id
        }
        val context = LocalContext.current
        return rememberAsyncImagePainter(model = ImageRequest.Builder(context)
            .data(model)
            .crossfade(crossfade)
            .apply {
                // Zero means no resource, so error and placeholder drawables are attached only
                // when given; errorRes falls back to placeholderRes by default.
                if (errorRes != 0) {
                    error(errorRes)
                }
                if (placeholderRes != 0) {
                    placeholder(placeholderRes)
                }
            }
            .build(),
            imageLoader = Coil.imageLoader(context)
        )
    }
}
