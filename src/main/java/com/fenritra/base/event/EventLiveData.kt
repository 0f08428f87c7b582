/*
 * Registers itself with EventBus when constructed, and exposes the copied event names as keys and
 * the group as name2. Each saveState call posts a Pair of event name and Bundle, and postValue
 * delivers it to the observer on the main thread. Only the first observe call attaches an
 * observer, and that owner's ON_DESTROY unregisters this object from EventBus.
 */
package com.fenritra.base.event

import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import unnamed.EventBus
import unnamed.SavedStateStore

/**
 * 接收所订阅的事件并以 (事件, 参数) 的形式发给观察者，
 * 宿主生命周期为 DESTROYED 时自动注销
 */

class EventLiveData(events: Array<String>, group: String) : MutableLiveData<Any?>(), SavedStateStore {

    private val _name2 = group
    /**
     * This is a fresh copy, so later changes to the caller's array do not alter keys.
     */
    private val _events: Array<String> = events.toList().toTypedArray()


    init {
        EventBus.register(this)
    }

    override val keys: Array<String> get() = _events
    override val name2: String get() = _name2
    override fun saveState(event: String, eventArgs: Bundle) {
        postValue(
            Pair<Any, Any>(
                event,
                eventArgs
            )
        )
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in Any?>) {
        //已有观察者时不再重复注册
        if (hasObservers()) {
            Log.w("EventLiveData", "同一事件 LiveData 多次监听")
            return
        }
        super.observe(owner, observer)

        owner.lifecycle.addObserver(OnDestroyObserver(owner, this))
    }


    class OnDestroyObserver(
        val owner: LifecycleOwner,
        val observer: SavedStateStore
    ) : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            EventBus.unregister(observer)
            owner.lifecycle.removeObserver(this)
        }

    }
}
