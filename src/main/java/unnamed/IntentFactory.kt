/*
 * Creates two intents. One starts a given class and adds the new-task flag when the context is not
 * an Activity. The other asks the gallery for a single image.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore

object IntentFactory {
    @JvmStatic
    fun createNewTaskIntent(packageContext: Context, cls: Class<*>): Intent {
        val outIntent = Intent(packageContext, cls)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. This
        // assignment replaces any flags rather than adding to them.
        if (packageContext !is Activity) {
            outIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        return outIntent
    }

    /** Picks one picture from the gallery. */
    @JvmStatic
    fun createPickImageIntent(): Intent =
        Intent(Intent.ACTION_GET_CONTENT).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
}
