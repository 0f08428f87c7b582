/*
 * Drives the footer view of a SwipeRefreshLoadLayout from the layout's load callbacks. Each
 * callback except onComplete first checks the layout's current status and updates the footer only
 * when the status matches that step. The layout must therefore set its status before it fires a
 * callback. onComplete is passed on whatever the status.
 */
package com.fenritra.base.widget.pulltorefresh

import android.view.View
import com.fenritra.base.widget.pulltorefresh.SwipeRefreshLoadLayout.LoadState

class FooterCallback(private val layout: SwipeRefreshLoadLayout) : SwipeRefreshLoadLayout.LoadCallback() {

    /**
     * 开始上拉时，显示底部加载提示
     */
    override fun onStart() {
        if (LoadState.isIdle(layout.status)) {
            layout.footerView.visibility = View.VISIBLE
            layout.footerView.onStart()
        }
    }

    override fun onLoading() {
        if (LoadState.isLoading(layout.status)) {
            layout.footerView.onLoading()
            // The load listener is called only from here, after the footer shows its loading
            // state; when no listener is set, nothing is requested.
            layout.loadMoreListener?.onLoadMore()
        }
    }

    override fun onProgress(offset: Int, reset: Boolean, animating: Boolean) {
        if (LoadState.isOpen(layout.status)) {
            if (layout.footerView.visibility != View.VISIBLE) {
                layout.footerView.visibility = View.VISIBLE
            }
            layout.footerView.onProgress(offset, reset, animating)
        }
    }

    override fun onCancel() {
        if (LoadState.isIdle(layout.status)) {
            layout.footerView.onCancel()
            layout.footerView.visibility = View.GONE
        }
    }

    override fun onComplete() {
        layout.footerView.onComplete()
    }

    override fun onRelease() {
        if (LoadState.isReleased(layout.status)) {
            layout.footerView.onRelease()
        }
    }
}
