/*
 * Observes an EventLiveData built from the given events and group for this owner's lifecycle, and
 * passes each emitted value to action cast to a String and Bundle pair.
 */
package unnamed

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.fenritra.base.event.EventLiveData

fun LifecycleOwner.observeEvents(
    vararg events: String,
    group: String = "",
    action: (Pair<String, Bundle>) -> Unit,
) {
    EventLiveData(arrayOf(*events), group).observe(this, Observer {
        action.invoke(it as Pair<String, Bundle>)
    })
}
