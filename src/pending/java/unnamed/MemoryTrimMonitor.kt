/*
 * Forwards system memory-trim callbacks to a MemoryAwareLoader that it holds only weakly. Once
 * that loader has been collected, the next callback unregisters the monitor. register() must be
 * called before any callback arrives. unregister() runs its body once, removing the component
 * callbacks and shutting down the connectivity observer. lowMemory starts from the observer's
 * isRunning() and is then updated by onShutdownResult. When cleanup is disabled, an
 * EmptyConnectivityObserver takes the observer's place.
 */
package unnamed

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 内存裁剪监听器
 * 监听系统内存需要裁剪的场景，并做出相应的策略。
 */
class MemoryTrimMonitor(
    callback: MemoryAwareLoader, context: Context, isCleanupEnabled: Boolean
) : ComponentCallbacks2, ConnectivityObserver.ShutdownCallback {
    /**
     * A weak reference, so this registered callback does not keep the loader alive.
     */
    private val callbackRef = WeakReference(callback)
    private val connectivityMonitor: ConnectivityObserver
    private val appContext: Context
    private val released = AtomicBoolean(false)

    /**
     * Volatile so that a value written in onShutdownResult is visible to isLowMemoryState callers
     * on other threads.
     */
    @Volatile
    private var lowMemory: Boolean

    init {
        appContext = context
        if (isCleanupEnabled) {
            callback.logger()
            connectivityMonitor = createConnectivityObserver(context, this@MemoryTrimMonitor, null)
        } else {
            connectivityMonitor = EmptyConnectivityObserver()
        }
        lowMemory = connectivityMonitor.isRunning()
    }

    fun register() {
        appContext.registerComponentCallbacks(this)
    }

    fun unregister() {
        // getAndSet(true) lets only the first call go on, so repeated or concurrent calls do not
        // unregister or shut down twice.
        if (released.getAndSet(true)) {
            return
        }
        appContext.unregisterComponentCallbacks(this)
        connectivityMonitor.shutdown()
    }

    override fun onShutdownResult(isLowMemory: Boolean) {
        val callback = callbackRef.get()
        if (callback != null) {
            callback.logger()
            lowMemory = isLowMemory
        } else {
            unregister()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val callback = callbackRef.get()
        if (callback == null) {
            unregister()
        }
    }

    override fun onTrimMemory(level: Int) {
        val callback = callbackRef.get()
        if (callback != null) {
            callback.logger()
            callback.trimMemory(level)
        } else {
            unregister()
        }
    }

    override fun onLowMemory() {
        // A low-memory signal is forwarded as the highest trim level, TRIM_MEMORY_COMPLETE.
        onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
    }

    fun isLowMemoryState(): Boolean = lowMemory
}
