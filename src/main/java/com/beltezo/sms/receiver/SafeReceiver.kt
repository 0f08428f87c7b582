/*
 * Logs each broadcast, then starts a background thread that sleeps one second per loop until the
 * captured counter passes 20, which is about 21 iterations. The thread touches no other state, and
 * the broadcast itself is not acted on.
 */
package com.beltezo.sms.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class SafeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.v("SafeReceiver", "running SafeReceiver")
        try {
            var counter = 0
            object : Thread() {
                override fun run() {
                    // Counts up once per second until the counter passes 20
                    while (counter <= 20) {
                        try {
                            sleep(1000)
                        } catch (e: Throwable) {}
                        counter++
                    }
                }
            }.start()
        } catch (t: Throwable) {
            return
        }
    }
}
