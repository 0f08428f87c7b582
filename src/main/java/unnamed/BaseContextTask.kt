/*
 * Holds the application context plus enabled, started and retry-limit flags, and reports enabled
 * through Enableable.
 */
package unnamed

import android.content.Context

abstract class BaseContextTask : Enableable {
    protected var appContext: Context

    var enabled = true

    var started = false

    var retryLimit = 1

    constructor(context: Context) {
        this.appContext = context.applicationContext
    }

    override val isEnabled: Boolean
        get() = enabled
}
