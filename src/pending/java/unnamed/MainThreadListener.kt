/*
 * Declares a callback meant for the main thread. Its factory interface has a default instance,
 * defaultFactory, which is a DelegatingStep.Factory.
 */
package unnamed

import androidx.annotation.MainThread

/**
 * 在主线程回调的监听器。
 */
interface MainThreadListener {
    @MainThread
    fun onMainThread()

    interface Factory {
        /**
         * 创建一个 [MainThreadListener]。
         */
        fun create(pathState: TransitionTarget, onTerminate: BankIconItem): MainThreadListener

        companion object {
            @JvmField
            val defaultFactory: Factory = DelegatingStep.Factory()
        }
    }
}
