/*
 * Animates an integer progress from a start value to 100 over 3000 ms, holding at checkpoints 20,
 * 40, 60 and 80 until the caller allows each one. startProgressAnimation builds a fresh animator
 * and attaches handleAnimationUpdate. That handler pauses at any checkpoint pauseStage has not yet
 * reached and forwards values to the ProgressListener. setProgress raises pauseStage and resumes
 * the animator, and reaching 100 triggers onComplete and reset.
 */
package com.fenritra.base.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import unnamed.TLogWrapper

class ProgressTextView : AppCompatTextView {
    /**
     * Last value handled; set to -1 when the listener is bound so the first frame, even 0, is not
     * skipped as a duplicate.
     */
    var currentProgress = 0
    private var beginProgress = 0
    private val maxProgress = 100
    private var pauseStage = 0
    private var progressListener: ProgressListener? = null
    /**
     * -1 means start from beginProgress (0); any other value becomes the next run's start, and
     * reset restores -1.
     */
    var resumeProgress = -1
    /**
     * Replaced on every start; before the first start, setProgress resumes this unstarted
     * animator, which has no effect since it was never paused.
     */
    private var progressAnimator = ValueAnimator()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    fun bindAnimationListener() {
        currentProgress = -1
        progressAnimator.addUpdateListener { animation ->
            handleAnimationUpdate(this@ProgressTextView, animation)
        }
    }

    fun isIdle(): Boolean {
        return pauseStage == 0 && currentProgress == 0
    }

    fun resetPauseStage() {
        pauseStage = 0
    }


    fun reset() {
        currentProgress = 0
        resumeProgress = -1
        resetPauseStage()
    }

    fun startProgressAnimation() {
        // E.g. resumeProgress 50 animates 50 to 100 across the full 3000 ms, so it moves more
        // slowly than a run from 0.
        progressAnimator = ValueAnimator.ofInt(
            if (resumeProgress == -1) beginProgress else resumeProgress,
            maxProgress
        )
        progressAnimator.duration = 3000
        bindAnimationListener()
        progressAnimator.start()
    }

    fun setPauseStage(stage: Int) {
        pauseStage = stage
    }


    companion object {
        private fun handleAnimationUpdate(
            progressTextView: ProgressTextView,
            animation: ValueAnimator
        ) {
            val animatedValue = animation.animatedValue as Int
            TLogWrapper.logTagged("ProgressTextView", "animatedValue:$animatedValue")
            // An integer animator can repeat a value over several frames; only changes are
            // handled.
            if (progressTextView.currentProgress == animatedValue) {
                return
            }
            val pauseStage = progressTextView.pauseStage
            // A checkpoint is passed once pauseStage has reached it, e.g. stage 2 lets 40
            // through but pauses at 60; stage 5 never pauses.
            if (pauseStage < 1 && animatedValue == 20) {
                progressTextView.progressAnimator.pause()
            } else if (pauseStage < 2 && animatedValue == 40) {
                progressTextView.progressAnimator.pause()
            } else if (pauseStage < 3 && animatedValue == 60) {
                progressTextView.progressAnimator.pause()
            } else if (pauseStage < 4 && animatedValue == 80) {
                progressTextView.progressAnimator.pause()
            }
            // The checkpoint value itself is still recorded and reported after pausing.
            progressTextView.currentProgress = animatedValue
            TLogWrapper.logTagged(
                "progressAnimation progress: ", animatedValue.toString()
            )
            // Only a run that begins at 0 triggers onStart; one resumed from a higher value never
            // does.
            if (animatedValue == 0) {
                val listener = progressTextView.progressListener
                listener?.onStart()
            }
            val progressListener = progressTextView.progressListener
            progressListener?.onProgressChanged(animatedValue)

            if (animatedValue >= progressTextView.maxProgress) {
                val progressListener2 = progressTextView.progressListener
                progressListener2?.onComplete()
                // Clearing pauseStage makes the next run stop at the checkpoints again.
                progressTextView.reset()
            }
        }
    }


    /**
     * 定义进度监听接口
     */
    interface ProgressListener {
        /**
         * 进度发生变化时
         *
         * @param progress 当前的进度
         */
        fun onProgressChanged(progress: Int)

        /**
         * 开始进度条
         */
        fun onStart()

        /**
         * 加载完毕
         */
        fun onComplete()
    }

    /**
     * 设置监听器
     */
    fun setOnProgressChangeListener(onProgressChangeListener: ProgressListener) {
        progressListener = onProgressChangeListener
    }

    fun setProgress(progress: Int) {
        TLogWrapper.logTagged(
            "ProgressTextView", "progress = " + progress + " , mProgressAnimation.isPaused = "
                    + progressAnimator.isPaused
        )
        // Only exact checkpoint values act: e.g. setProgress(40) while paused at 20 sets stage 2,
        // so the animation passes 40 and next pauses at 60. Other values are ignored.
        when (progress) {
            20 -> {
                setPauseStage(1)
                progressAnimator.resume()
            }
            40 -> {
                setPauseStage(2)
                progressAnimator.resume()
            }
            60 -> {
                setPauseStage(3)
                progressAnimator.resume()
            }
            80 -> {
                setPauseStage(4)
                progressAnimator.resume()
            }
            100 -> {
                setPauseStage(5)
                progressAnimator.resume()
            }
            else -> {
            }
        }
    }
}
