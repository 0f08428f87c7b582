/*
 * Creates one process-wide SharedInstance lazily with double-checked locking. The read of the
 * volatile field is the fast path, and createInstance checks it again under the lock, so only one
 * instance is ever stored.
 */
package unnamed

import android.content.Context

internal object SharedInstanceHolder {


    private var instanceFactory: FactoryEnabled? = null

    @Volatile
    private var sharedInstance: SharedInstance? = null

    @JvmStatic
    fun getInstance(context: Context): SharedInstance = sharedInstance ?: createInstance(context)

    @Synchronized
    private fun createInstance(context: Context): SharedInstance {
        sharedInstance?.also { return it }
        // Sources are tried in this order: instanceFactory if present, then an application context
        // that is FactoryEnabled, then context.createSharedInstance(). The factory is cleared
        // after use.
        return (instanceFactory?.create() ?: context.applicationContext.let {
            if (it is FactoryEnabled) {
                it.create()
            } else {
                context.createSharedInstance()
            }
        }).also {
            instanceFactory = null
            sharedInstance = it
        }
    }
}
