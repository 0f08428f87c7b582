package com.beltezo.sms.service

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent

import unnamed.AppContextHolder
import unnamed.AppInitializer
import unnamed.TLogWrapper

/**
 * JobService exists from API 21.
 */
@TargetApi(21)
class CoreServiceInBackground : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        // This calls the service's onCreate from inside the job callback; initialization runs on
        // every job start.
        super.onCreate()
        TLogWrapper.logTagged("CoreService", "onCreate")
        val applicationContext: Context = AppContextHolder.getContext()
        AppInitializer.initialize(applicationContext)

        // The initialization above is done when this returns, so returning false tells JobScheduler
        // the job is finished (nothing calls jobFinished later).
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // Returning true asks JobScheduler to reschedule the job when it is stopped early.
        return true
    }

    @SuppressLint("WrongConstant")
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, 1, startId)
    }

    companion object {
        fun initialize(context: Context) {
            // No work is done here
        }
    }
}
