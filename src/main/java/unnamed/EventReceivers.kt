package unnamed

import android.app.Activity
import android.os.Bundle

/**
 * Runs onEvent on the main thread each time one of the app events is sent, until the activity is
 * destroyed (BaseResultActivity.onDestroy unregisters it through ReceiverRegistry).
 */
fun Activity.registerEventReceiver(events: Array<String>, onEvent: () -> Unit) {
    ReceiverRegistry.getInstance().register(this, object : SavedStateStore {
        override val name2: String = javaClass.name
        override val keys: Array<String> = events

        override fun saveState(key: String, bundle: Bundle) {
            runOnUiThread { onEvent() }
        }
    })
}
