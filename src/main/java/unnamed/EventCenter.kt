/*
 * Delivers named events to registered callbacks on the main thread. register files an observer
 * under each of its keys in one shared map, dispatch looks up the list for an event and posts each
 * matching observer, and unregister takes it back out. These three are synchronized on the object,
 * while the callbacks run later through the main handler.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import java.util.LinkedHashMap
import java.util.LinkedList

object EventCenter {
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    @JvmField
    val observersByEvent: MutableMap<String, LinkedList<BundleCallback>> = LinkedHashMap()

    @JvmStatic
    fun emit(event: String) {
        dispatch("", event, Bundle())
    }

    @JvmStatic
    @Synchronized
    fun dispatch(group: String, event: String, bundle: Bundle) {
        val observers = observersByEvent[event] ?: return
        for (observer in observers) {
            // 只通知同组的观察者，组名为空时不限制
            if (!TextUtils.isEmpty(group) && !TextUtils.isEmpty(observer.getName()) && group != observer.getName()) {
                continue
            }
            mainHandler.post {
                deliver(observer, event, bundle)
            }
        }
    }

    private fun deliver(observer: BundleCallback, event: String, result: Bundle) {
        observer.onResult(event, result)
    }

    @JvmStatic
    @Synchronized
    fun register(observer: BundleCallback?) {
        if (observer == null) {
            return
        }
        // Duplicates are kept: registering A twice under key x gives [A, A], and one later
        // unregister removes only one of them.
        for (event in observer.getKeys()) {
            var observers = observersByEvent[event]
            if (observers == null) {
                observers = LinkedList()
                observersByEvent[event] = observers
            }
            observers.add(observer)
        }
    }

    @JvmStatic
    @Synchronized
    fun unregister(observer: BundleCallback?) {
        if (observer == null) {
            return
        }
        for (event in observer.getKeys()) {
            val observers = observersByEvent[event] ?: continue
            observers.removeLastOccurrence(observer)
        }
    }
}
