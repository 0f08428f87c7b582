/*
 * Animates a 0–100 progress value for one account card and pauses it at 20, 40, 60 and 80 until
 * onProgressUpdate reports the matching step. resumeAtStep raises the running lock so the animator
 * can pass earlier marks. The run ends when the animator reaches 100, or when onRefreshComplete or
 * onRefreshStop is called. Each ending notifies the listener first, then cancels the animation,
 * resets the counters and calls finishImport, which clears the listener and unregisters the card.
 * Deferred work goes through a Handler bound to the constructing thread's looper.
 */
package unnamed

import android.animation.ValueAnimator
import android.os.Handler
import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.sms.ui.main.adapter.MainPageCardAdapter

/**
 * 账户卡片刷新状态管理类
 */
class CardRefreshStateController(
    private val displayVo: CardAccountDisplayVo,
    private val adapter: MainPageCardAdapter
) : CardProgressListener {

    /**
     * Start value used when no earlier progress is pending.
     */
    private var beginProgress = 0
    /**
     * Never changed here, so it stays 0; syncRunningLock and isProgressIdle treat this value as
     * the resting lock.
     */
    private var progressLockTarget = 0
    /**
     * Highest stage (1–5) reported so far. With lock k the animator passes marks below 20k and
     * pauses at 20k; for example lock 3 passes 20 and 40 and stops at 60.
     */
    private var progressRunningLock = 0
    /**
     * Last animated value handled; 0 means no animation value has been taken yet.
     */
    private var animationProgress = 0
    private var listener: CardRefreshStateController.ProgressListener? = null
    private var refreshing = false
    /**
     * The no-argument Handler uses the current thread's looper, so posted and delayed blocks run
     * on the thread that created this controller.
     */
    private val handler = Handler()
    /**
     * Replaced by each startAnimation; pause, resume and cancel always act on the latest instance.
     */
    private var progressAnimator = ValueAnimator()
    private val maxProgress = 100
    private val animationDuration = 3000

    private val extraDelay = 150
    /**
     * Marks are multiples of this: 10 × 2 = 20 up to 10 × 8 = 80.
     */
    private val progressStepSize = 10
    private val stage20 = 1
    private val stage40 = 2
    private val stage60 = 3
    private val stage80 = 4
    private val stage100 = 5
    /**
     * -1 means no earlier value to resume from.
     */
    private var pendingProgress = -1

    override fun onProgressUpdate(progress: Int) {
        TLogWrapper.logTagged(
            "StateButtonRefreshStatus",
            (("progressStep:" + progress + ",progressRunningLock:" + progressRunningLock) + ",currentProgress:" + displayVo.currentProgress) + ",cardName:" + displayVo.cardTypeName
        )
        handler.post {
            // Resumes from the card's last shown value. finishImport leaves this at -1, so the
            // next run starts from beginProgress.
            pendingProgress = displayVo.currentProgress
            // Status 1 makes the delayed checks in onRefreshComplete and onRefreshStop fail, so a
            // new run within 3 s skips the stale item refresh.
            displayVo.jobInfo.setJobStatus(1)
            // Starts only when the lock is at rest and no value has been handled; otherwise the
            // current animator keeps running.
            if (isProgressIdle()) {
                startAnimation()
            }

            resumeAtStep(progress)
        }
    }

    fun resumeAtStep(progress: Int) {
        TLogWrapper.logTagged(
            "StateButtonRefreshStatus",
            "progress = " + progress + " , mProgressAnimation.isPaused = " + progressAnimator.isPaused
        )
        // Values other than 20, 40, 60, 80 or 100 are ignored. Step 100 sets lock 5, which lets
        // the animator pass every mark.
        when (progress) {
            20 -> {
                setRunningLock(stage20)
                progressAnimator.resume()
            }

            40 -> {
                setRunningLock(stage40)
                progressAnimator.resume()
            }

            60 -> {
                setRunningLock(stage60)
                progressAnimator.resume()
            }

            80 -> {
                setRunningLock(stage80)
                progressAnimator.resume()
            }

            100 -> {
                setRunningLock(stage100)
                progressAnimator.resume()
            }
        }
    }

    override fun onRefreshComplete() {
        displayVo.jobInfo.setJobStatus(4)
        displayVo.refresh = true
        displayVo.importStep = ""
        // Listeners are notified before finishImport sets listener to null.
        listener?.let {
            it.onCompleted(displayVo)
        }
        postCancelAnimation()
        resetProgress()
        refreshing = true

        finishImport()

        //延时3s后刷新卡片
        handler.postDelayed({
            // Refreshes only if the status is still 4 after 3 s.
            TLogWrapper.logTagged("StateButtonRefreshStatus", "displayVo.jobInfo.jobStatus:" + displayVo.jobInfo.getJobStatus())
            if (displayVo.jobInfo.getJobStatus() == 4) {
                refreshCardItem(displayVo)
            }

        }, 3000L)
    }

    override fun onRefreshStop() {
        displayVo.jobInfo.setJobStatus(3)
        displayVo.refresh = true
        displayVo.importStep = ""
        listener?.let {
            it.onFailed(displayVo)
        }

        postCancelAnimation()
        resetProgress()

        refreshing = true
        finishImport()
        //延时3s后刷新卡片
        handler.postDelayed({
            TLogWrapper.logTagged("StateButtonRefreshStatus", "jobStatus:" + displayVo.jobInfo.getJobStatus())
            if (displayVo.jobInfo.getJobStatus() == 3) {
                refreshCardItem(displayVo)
            }
        }, 3000L)
    }


    fun refreshCardItem(displayVo: CardAccountDisplayVo) {
        // The list index is shifted past the headers; for example index 2 with one header notifies
        // position 3.
        val position = adapter.data.indexOf(displayVo)
        adapter.notifyItemChanged(position + adapter.headerLayoutCount)
    }

    fun setRunningLock(progress: Int) {
        progressRunningLock = progress
    }

    fun isProgressIdle(): Boolean {
        return (progressRunningLock == progressLockTarget)
                && (animationProgress == 0)
    }

    fun startAnimation() {
        //pendingProgress为-1时从beginProgress开始
        val from = pendingProgress.takeIf { it != -1 } ?: beginProgress
        progressAnimator = ValueAnimator.ofInt(from, maxProgress).apply {
            duration = animationDuration.toLong()
        }
        // The listener is attached before start so the first frame is seen.
        setupAnimationListener()
        progressAnimator.start()
    }

    fun setupAnimationListener() {
        animationProgress = 0
        progressAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val progress = (animation.animatedValue) as Int

                TLogWrapper.logTagged("StateButtonRefreshStatus", "animatedValue:$progress")
                //同一进度值不重复处理
                if (animationProgress == progress) return
                when {
                    progressRunningLock <= stage20 && progress == progressStepSize * 2 -> {
                        progressAnimator.pause()
                    }

                    progressRunningLock <= stage40 && progress == progressStepSize * 4 -> {
                        progressAnimator.pause()
                    }

                    progressRunningLock <= stage60 && progress == progressStepSize * 6 -> {
                        progressAnimator.pause()
                    }

                    progressRunningLock <= stage80 && progress == progressStepSize * 8 -> {
                        progressAnimator.pause()
                    }
                }

                animationProgress = progress
                TLogWrapper.logTagged("StateButtonRefreshStatus", "progressAnimation progress: ,$progress")

                if (progress == 0) {
                    listener?.onProgressReset()
                }
                listener?.onProgressChanged(progress, displayVo)
                displayVo.currentProgress = progress
                // The animator reaching 100 ends the run with status 0 and refresh false. No
                // delayed item refresh is scheduled.
                if (progress >= maxProgress) {
                    listener?.onCompleted(displayVo)
                    displayVo.jobInfo.setJobStatus(0)
                    displayVo.importStep = ""
                    displayVo.refresh = false
                    refreshing = true
                    resetProgress()
                    postCancelAnimation()
                    finishImport()
                }

            }

        })
    }

    fun syncRunningLock() {
        // Returning the lock to its rest value is part of what lets isProgressIdle report true
        // again.
        progressRunningLock = progressLockTarget
    }

    fun resetProgress() {
        animationProgress = 0
        pendingProgress = -1
        syncRunningLock()
    }

    fun postCancelAnimation() {
        // Cancelling through the handler runs it after blocks already queued there, and only while
        // the animator runs.
        handler.post {
            if (progressAnimator.isRunning) {
                progressAnimator.cancel()
            }
        }
    }

    fun setListener(newListener: CardRefreshStateController.ProgressListener?) {
        listener = newListener
    }

    fun getListener(): CardRefreshStateController.ProgressListener? {
        return listener
    }

    /**
     * 完成刷新方法
     */
    fun finishImport() {
        displayVo.currentProgress = -1
        displayVo.notifyWaitingToUpdate = false
        // No listener callbacks happen after this point.
        listener = null
        val status = CardRefreshStatusCache.getInstance().getStatus(displayVo)
        if (status != null) {
            CardListenerManager.requireInstance().unregisterCardProgressListener(displayVo, status)
            CardRefreshStatusCache.getInstance().removeStatus(displayVo)
        }

        // Once no card statuses remain cached, the finish event goes out after 3 s.
        if (CardRefreshStatusCache.getInstance().getStatusCount() == 0) {
            handler.postDelayed({
                EventBus.send("com.beltezo.sms.ebankImportFinish")
            }, 3000L)
        }

    }

    /**
     * 状态回调
     */
    interface ProgressListener {
        fun onStarted(displayVo: CardAccountDisplayVo)
        fun onCompleted(displayVo: CardAccountDisplayVo)
        fun onCancelled(displayVo: CardAccountDisplayVo)
        fun onFailed(displayVo: CardAccountDisplayVo)
        /**
         * Receives each new animated value before displayVo.currentProgress is updated.
         */
        fun onProgressChanged(progress: Int, displayVo: CardAccountDisplayVo)
        fun onProgressReset()
        fun canAcceptProgress(): Boolean
    }

    companion object
}
