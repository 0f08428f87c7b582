/*
 * Base for services that run in the foreground and refuse binding by returning null from onBind.
 * On API 26 (O) and later, onCreate asks the subclass to go foreground through
 * startForegroundWork. Callers start the service through the companion start method.
 */
package com.ixterio.billimport.base

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.content.ContextCompat
import unnamed.TLogWrapper

abstract class BaseForegroundService : Service() {

    override fun onCreate() {
        super.onCreate()
        // Below O, subclasses are never asked to go foreground, so startForegroundWork runs only
        // from O upward.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            startForegroundWork()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    abstract fun startForegroundWork()

    companion object {
        fun start(context : Context, intent : Intent){
            try {
                ContextCompat.startForegroundService(context, intent)
            }catch (e : Exception){
                // Any exception thrown while starting is logged under the class name and is not
                // passed on to the caller.
                TLogWrapper.error("BaseForegroundService", e)
            }
        }
    }
}
