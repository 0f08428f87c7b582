/*
 * Routes named events to registered SavedStateStore observers. register files an observer under
 * each of its keys. dispatch looks up the event and posts each matching observer's saveState call
 * to the main looper, so delivery is asynchronous. dispatch, register and unregister all lock on
 * this object.
 */
package unnamed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import java.util.LinkedHashMap
import java.util.LinkedList

/**
 * 事件总线
 */
object EventBus {
    private val observers: MutableMap<String, LinkedList<SavedStateStore>> = LinkedHashMap()
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun send(event: String) {
        dispatch("", event, Bundle())
    }

    @JvmStatic
    fun send(event: String, bundle: Bundle) {
        dispatch("", event, bundle)
    }

    @JvmStatic
    @Synchronized
    fun dispatch(group: String, event: String, bundle: Bundle) {
        val observers = this.observers[event] ?: return
        for (observer in observers) {
            // 判断接受对象是否匹配
            if (!TextUtils.isEmpty(group) && !TextUtils.isEmpty(observer.name2) && group != observer.name2) {
                continue
            }
            mainHandler.post { observer.saveState(event, bundle) }
        }
    }

    /**
     * 注册接收者
     *
     * @param observer 接收者
     */
    @JvmStatic
    @Synchronized
    fun register(observer: SavedStateStore?) {
        if (observer == null) {
            return
        }

        // Registering twice lists the observer twice, while unregister removes only the last
        // occurrence per key, so each register needs its own unregister.
        for (key in observer.keys) {
            var events = observers[key]
            if (events == null) {
                events = LinkedList()
                this.observers.put(key, events)
            }
            events.add(observer)
        }
    }

    /**
     * 取消注册
     *
     * @param observer 注册者
     */
    @JvmStatic
    @Synchronized
    fun unregister(observer: SavedStateStore?) {
        if (observer == null) {
            return
        }

        for (key in observer.keys) {
            val events = this.observers[key]
            events?.removeLastOccurrence(observer)
        }
    }
}
