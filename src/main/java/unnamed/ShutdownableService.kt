/*
 * Contract for a service that reports whether it is running and can be shut down, with a
 * main-thread callback for the result.
 */
package unnamed

import androidx.annotation.MainThread

/**
 * 可关闭服务
 */
interface ShutdownableService {
    /**
     * 该服务是否正在运行
     */
    fun isRunning(): Boolean

    /**
     * 关闭
     */
    fun shutdown()

    /**
     * 服务状态变化的回调
     */
    interface ShutdownCallback {
        @MainThread
        fun onShutdownResult(isSuccess: Boolean)
    }
}
