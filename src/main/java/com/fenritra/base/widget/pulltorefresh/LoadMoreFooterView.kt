/*
 * Shows load-more footer status text, mapping each progress and loading callback to a message:
 * blank on start or cancel, loading while loading or released, and done on completion.
 */
package com.fenritra.base.widget.pulltorefresh

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import unnamed.LoadingIndicator
import unnamed.ProgressListener

class LoadMoreFooterView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs), ProgressListener, LoadingIndicator {
    override fun onStart() {
        text = ""
    }

    override fun onLoading() {
        text = "加载中..."
    }

    /**
     * Progress is compared with the negative view height: at height 120, -50 keeps the pull prompt
     * and -150 shows the release prompt; isPullDone is not used.
     */
    override fun onProgress(progress: Int, isComplete: Boolean, isPullDone: Boolean) {
        text = if (isComplete) {
            "加载完成"
        } else if (progress > -height) {
            "上拉加载更多..."
        } else {
            "释放加载..."
        }
    }

    override fun onCancel() {
        text = ""
    }

    override fun onComplete() {
        text = "加载完成"
    }

    override fun onRelease() {
        text = "加载中..."
    }
}
