/*
 * Runs app initialization when the service is created and decides how the service is started.
 * startInBackgroundIfNeeded hands off to CoreServiceInBackground on Android O and later while the
 * app is in the background, and otherwise calls startService directly. Below O, the service starts
 * itself again whenever it is destroyed.
 */
package com.beltezo.sms.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build

import com.fenritra.base.core.service.BaseService

import unnamed.AppContextHolder
import unnamed.AppInitializer
import unnamed.TLogWrapper

class CoreService : BaseService() {

    override fun onCreate() {
        super.onCreate()
        TLogWrapper.logTagged("CoreService", "onCreate")
        val applicationContext: Context = AppContextHolder.getContext()
        AppInitializer.initialize(applicationContext)
    }

    @SuppressLint("WrongConstant")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The flags received are replaced by 1 before they reach the base class.
        return super.onStartCommand(intent, 1, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val intent = Intent()
            intent.setClass(this, CoreService::class.java)
            startService(intent) //重新启动
            TLogWrapper.logTagged("CoreService", "CoreService 被手工关闭，又正在重启")
        }
    }

    companion object {
        fun startInBackgroundIfNeeded(context: Context) {
            TLogWrapper.logTagged("CoreService", "startCoreServiceInBackground，是否处于前台：" + AppContextHolder.isAppInForeground())
            // Android O and later restrict a background app from starting background services,
            // which is why this case takes the other path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !AppContextHolder.isAppInForeground()) {
                CoreServiceInBackground.initialize(context)
            } else {
                startCoreService(context)
            }
        }

        fun startCoreService(context: Context) {
            val intent = Intent(context, CoreService::class.java)
            try {
                context.startService(intent)
            } catch (e: Exception) {
                TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "CoreService", e)
            }
        }

    }

}
