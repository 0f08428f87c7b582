/*
 * Adds pull-up load-more to a SwipeRefreshLayout whose direct child is a RecyclerView. Touch
 * handling decides when an upward drag at the end of the list starts a pull, then moves the list
 * and a footer by half the finger movement. On release, an AutoScroller animates them either back
 * to rest or to a held position. The integer status is shared state: the touch code and
 * updateStatus change it, and FooterCallback reads it to choose the footer update. scrollOffset
 * and footerOffset are negative while pulled and feed layoutChildren; finishLoadMore ends the
 * LOADING hold.
 */
package com.fenritra.base.widget.pulltorefresh

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import androidx.core.view.MotionEventCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import unnamed.DimensionUtil
import unnamed.LoadMoreListener
import unnamed.LoadingIndicator
import unnamed.ProgressListener
import unnamed.TLogWrapper

/**
 * 自制上拉加载容器。目前只支持包含RecyclerView。
 */
class SwipeRefreshLoadLayout(context: Context, attrs: AttributeSet) : SwipeRefreshLayout(context, attrs) {
    companion object {
        private const val TAG = "SwipeRefreshLoadLayout"
        /**
         * Duration in milliseconds that the Scroller uses for the release animations.
         */
        private const val ANIMATE_DURATION = 200
    }

    /**
     * Created in initFooter during construction and added as a child; FooterCallback reads it
     * directly.
     */
    lateinit var footerView: LoadMoreFooterView
    /**
     * Measured footer height plus its vertical margins, set in onMeasure. At rest, the footer sits
     * this far below the visible bottom.
     */
    var footerHeight: Int = 0
    private var footerAttached: Boolean = false
    //当前可滚动的recyclerview
    var recyclerView: View? = null

    /**
     * 底部状态：
     * 0: idle,
     * 1: drag,
     * 2: release,
     * 3: loading
     */
    var status = LoadState.IDLE
    /**
     * Vertical shift applied to the list in layoutChildren: negative when pulled up, 0 at rest.
     */
    var scrollOffset = 0
    /**
     * Shift of the footer. It follows scrollOffset only while status is open.
     */
    var footerOffset = 0
    /**
     * Pull needed to reach RELEASE, and the held offset while LOADING; onMeasure raises it to at
     * least footerHeight.
     */
    var pullDistance = 0f
    /**
     * Set to -1 after up or cancel, which makes the intercept check ignore later moves.
     */
    private var activePointerId: Int = 0
    private var lastTouchY: Float = 0.toFloat()
    private var lastTouchX: Float = 0.toFloat()
    /**
     * The down coordinates are the reference for intercept decisions; the lastTouch values give
     * per-event deltas in onTouchEvent.
     */
    private var downY: Float = 0.toFloat()
    private var downX: Float = 0.toFloat()
    var loadMoreListener: LoadMoreListener? = null
        private set
    private val callback: LoadCallback
    private val scroller: AutoScroller
    private val touchSlop: Int
    /**
     * Content moves half as far as the finger, e.g. a 40px upward move shifts scrollOffset by -20.
     */
    private val dragRate = .5f
    var loadMoreEnabled = true

    init {
        scroller = AutoScroller()
        callback = FooterCallback(this)
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        // Runs last, once callback and scroller exist, so the footer is a child before any measure
        // or layout.
        initFooter()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (MotionEventCompat.getActionMasked(ev)) {
            // Release is handled here before children see the event, so it runs on every up or
            // cancel whichever view consumed the gesture. onTouchRelease acts only in DRAG or
            // RELEASE.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                onTouchRelease()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 滚动结束后，根据当前状态切换到下一个状态
     */
    fun updateStatus() {
        // Called by AutoScroller when an animation ends without being aborted. A drag let go short
        // and a LOADING hold that was scrolled back both return to IDLE, and a released pull
        // becomes LOADING. Status is set before resetOffsets and the callback because both read
        // it.
        when {
            LoadState.isIdle(status) -> {

            }
            LoadState.isPulling(status) -> {
                status = LoadState.IDLE
                resetOffsets()
                callback.onCancel()
            }
            LoadState.isLoading(status) -> {
                status = LoadState.IDLE
                resetOffsets()
                callback.onCancel()
            }
            LoadState.isReleased(status) -> {
                status = LoadState.LOADING
                resetOffsets()
                callback.onLoading()
            }
            else -> TLogWrapper.logError("其他", "base", TAG, "status=" + status + ",状态不存在")
        }
    }

    /**
     * Margin params are needed because onMeasure and layoutChildren cast the list's and footer's
     * params to MarginLayoutParams.
     */
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return SwipeRefreshLoadLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        return SwipeRefreshLoadLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(params: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        return SwipeRefreshLoadLayoutParams(params)
    }

    /**
     * 如果RecyclerView还可以继续滑动就不允许加载了
     */
    private fun canChildScrollDown(): Boolean {
        // Direction 1 asks whether the list can still scroll toward its end.
        return recyclerView!!.canScrollVertically(1)
    }

    /**
     * 底部加载提示View
     */
    private fun initFooter() {
        val context = context
        footerView = LoadMoreFooterView(context)
        // The footer height is fixed at 100dp, and its gravity centres its content.
        val layoutHeight = DimensionUtil.dpToPx(100f)
        val layoutParams = SwipeRefreshLoadLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight)
        footerView.layoutParams = layoutParams
        footerView.gravity = Gravity.CENTER
        footerView.visibility = View.GONE
        footerAttached = true
        addView(footerView)
    }

    /**
     * 在子View中查找RecyclerView
     */
    private fun findRecyclerView() {
        // Only direct children are checked, and the first RecyclerView wins. Once found it is
        // kept, so later child changes are not picked up here.
        if (recyclerView == null) {
            val childCount = childCount
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                if (child is RecyclerView) {
                    recyclerView = child
                    return
                }
            }
        }
    }

    private fun onScrollDrag(offset: Float) {
        var targetOffset = offset * dragRate.toFloat()
        val length = scrollOffset + targetOffset
        // If this step would carry the content past rest, it is cut so the content lands exactly
        // at 0. For example, scrollOffset -20 and a 60px downward move give 30, which would reach
        // +10, so 20 is used.
        if (length > 0 && scrollOffset < 0 || length < 0 && scrollOffset > 0) {
            targetOffset = (-scrollOffset).toFloat()
        }

        // Progress reports the offset from before this move is applied.
        if (LoadState.isOpen(status)) {
            callback.onProgress(scrollOffset, false, false)
        }
        moveContent(targetOffset)
    }

    private fun resetOffsets() {
        // Only IDLE and LOADING have fixed positions. IDLE puts both offsets at 0; LOADING holds
        // them at minus pullDistance rounded to the nearest pixel, e.g. pullDistance 300.6 gives
        // (-301.1).toInt() = -301. Other statuses leave the offsets unchanged.
        if (LoadState.isIdle(status)) {
            scrollOffset = 0
            footerOffset = 0
            layoutChildren()
            invalidate()
        } else if (LoadState.isLoading(status)) {
            val position = (-(pullDistance + .5f)).toInt()
            scrollOffset = position
            footerOffset = position
            layoutChildren()
            invalidate()
        }
    }

    /**
     * 自动滚动过程中，根据当前状态回调进度并移动内容
     */
    private fun onPullMove(offset: Float) {
        // reset is true only while LOADING, which covers the scroll back after finishLoadMore;
        // pulling and released scrolls report false.
        if (LoadState.isPulling(status)) {
            callback.onProgress(scrollOffset, false, true)
        } else if (LoadState.isReleased(status)) {
            callback.onProgress(scrollOffset, false, true)
        } else if (LoadState.isLoading(status)) {
            callback.onProgress(scrollOffset, true, true)
        }
        moveContent(offset)
    }

    private fun getPointerX(event: MotionEvent, activePointerId: Int): Float {
        val index = MotionEventCompat.findPointerIndex(event, activePointerId)
        // Returns -1 when the pointer id is not present in this event.
        return if (index < 0) {
            -1f
        } else MotionEventCompat.getX(event, index)
    }

    private fun getPointerY(event: MotionEvent, activePointerId: Int): Float {
        val index = MotionEventCompat.findPointerIndex(event, activePointerId)
        return if (index < 0) {
            -1f
        } else MotionEventCompat.getY(event, index)
    }

    /**
     * @see ViewGroup.onInterceptTouchEvent
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (MotionEventCompat.getActionMasked(event)) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = MotionEventCompat.getPointerId(event, 0)
                lastTouchY = getPointerY(event, activePointerId)
                downY = lastTouchY
                lastTouchX = getPointerX(event, activePointerId)
                downX = lastTouchX
                // A touch that lands during a DRAG or RELEASE animation stops it with cancelling
                // set, so updateStatus is skipped and status is kept. The gesture is then
                // intercepted, and onTouchEvent continues the pull from the current offset.
                if (LoadState.isPulling(status) || LoadState.isReleased(status)) {
                    scroller.abortScroll()
                }
                if (LoadState.isPulling(status) || LoadState.isReleased(status)) {
                    //如果在上拉和释放的状态直接中断,请求拦截，自己处理touch事件
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val child = recyclerView
                // This local shadows the field: it is the list's own scroll position, not the pull
                // offset.
                val scrollOffset = if ((child is RecyclerView)) {
                    (child as RecyclerView).computeVerticalScrollOffset()
                } else {
                    0
                }
                if (activePointerId == -1) {
                    return false
                }
                val currentTouchY = getPointerY(event, activePointerId)
                val currentTouchX = getPointerX(event, activePointerId)
                val dy = currentTouchY - downY
                val dx = currentTouchX - downX
                lastTouchY = currentTouchY
                lastTouchX = currentTouchX
                // The gesture counts only when it is mostly vertical and beyond touch slop, both
                // measured from the down point; e.g. dy -30, dx 5 and slop 8 pass.
                val moved = Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > touchSlop
                TLogWrapper.logTagged(TAG, "moved=$moved,y=$dy,x=$dx")
                if (dy < 0 && moved) {
                    // An upward swipe is taken over only when load-more is possible. The parent is
                    // asked not to intercept, so it cannot take the pull back.
                    if (canLoadMore() && scrollOffset >= 10) {
                        this.parent.requestDisallowInterceptTouchEvent(true)
                        return true
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                activePointerId = -1
            }
            MotionEvent.ACTION_UP -> {
                activePointerId = -1
            }
            MotionEventCompat.ACTION_POINTER_UP -> {
                onSecondaryPointerUp(event)
                // Down and last positions are moved to the remaining pointer, so its different
                // position does not show up as a jump.
                lastTouchY = getPointerY(event, activePointerId)
                downY = lastTouchY
                lastTouchX = getPointerX(event, activePointerId)
                downX = lastTouchX
            }
        }

        return super.onInterceptTouchEvent(event)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // super lays the children out first; layoutChildren then replaces the list and footer
        // positions with the pulled offsets.
        super.onLayout(changed, left, top, right, bottom)
        val childCount = childCount
        if (childCount == 0) {
            return
        }
        if (recyclerView == null) {
            findRecyclerView()
        }
        if (recyclerView == null) {
            return
        }
        layoutChildren()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (recyclerView == null) {
            findRecyclerView()
        }
        if (recyclerView == null) {
            return
        }
        // The list always fills the padded content area exactly, whatever its own layout params
        // say.
        recyclerView!!.measure(
                View.MeasureSpec.makeMeasureSpec(measuredWidth - paddingLeft - paddingRight, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(measuredHeight - paddingTop - paddingBottom, View.MeasureSpec.EXACTLY)
        )
        measureChildWithMargins(footerView, widthMeasureSpec, 0, heightMeasureSpec, 0)

        val footerParams = footerView.layoutParams as MarginLayoutParams
        // Margins are included, so the hidden distance and the minimum pull cover the footer's
        // whole box.
        footerHeight = footerView.measuredHeight + footerParams.topMargin + footerParams.bottomMargin

        if (pullDistance < footerHeight) {
            pullDistance = footerHeight.toFloat()
        }
    }

    private fun onSecondaryPointerUp(ev: MotionEvent) {
        val pointerIndex = MotionEventCompat.getActionIndex(ev)
        val pointerId = MotionEventCompat.getPointerId(ev, pointerIndex)
        if (pointerId == activePointerId) {
            // When the active pointer lifts, tracking moves to another pointer: index 1 if the
            // first one lifted, otherwise index 0.
            val newPointerIndex = if (pointerIndex == 0) 1 else 0
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (MotionEventCompat.getActionMasked(event)) {
            MotionEvent.ACTION_DOWN -> {
                // Returning true on down keeps the move and up events coming here.
                activePointerId = MotionEventCompat.getPointerId(event, 0)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val y = getPointerY(event, activePointerId)
                val x = getPointerX(event, activePointerId)
                // These deltas are per event, measured from the previous position, unlike the
                // intercept check, which measures from the down point.
                val dy = y - lastTouchY
                val dx = x - lastTouchX
                lastTouchY = y
                lastTouchX = x
                // A mainly horizontal move beyond slop is declined.
                if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > touchSlop) {
                    return false
                }

                // An upward move with load-more possible starts a pull: onStart shows the footer,
                // then status becomes DRAG.
                if (LoadState.isIdle(status)) {
                    if (dy < 0) {
                        if (canLoadMore()) {
                            callback.onStart()
                            status = LoadState.DRAG
                        }
                    }
                } else if (LoadState.isOpen(status)) {
                    // Content pushed back to or past rest ends the pull and declines the event.
                    if (scrollOffset >= 0) {
                        status = LoadState.IDLE
                        resetOffsets()
                        return false
                    }
                }
                if (LoadState.isOpen(status)) {
                    if (LoadState.isPulling(status) || LoadState.isReleased(status)) {
                        // The status is chosen from the offset before this move, e.g. pullDistance
                        // 300 and scrollOffset -310 give RELEASE. LOADING is not moved by touch
                        // here.
                        status = if (-scrollOffset >= pullDistance) LoadState.RELEASE else LoadState.DRAG
                        onScrollDrag(dy)
                    }
                }
                return true
            }
            MotionEventCompat.ACTION_POINTER_DOWN -> {
                val index = MotionEventCompat.getActionIndex(event)
                val id = MotionEventCompat.getPointerId(event, index)
                if (id != -1) {
                    activePointerId = id
                }
                lastTouchY = getPointerY(event, activePointerId)
                downY = lastTouchY
                lastTouchX = getPointerX(event, activePointerId)
                downX = lastTouchX
            }
            MotionEventCompat.ACTION_POINTER_UP -> {
                onSecondaryPointerUp(event)
                lastTouchY = getPointerY(event, activePointerId)
                downY = lastTouchY
                lastTouchX = getPointerX(event, activePointerId)
                downX = lastTouchX
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (activePointerId == -1) return false
                activePointerId = -1
            }
        }

        return super.onTouchEvent(event)
    }

    private fun layoutChildren() {
        val height = measuredHeight
        val paddingLeft = paddingLeft
        val paddingBottom = paddingBottom

        var child: View
        if (recyclerView != null) {
            child = recyclerView as View
            val layoutParams = child.layoutParams as MarginLayoutParams
            val left = paddingLeft + layoutParams.leftMargin
            // A negative scrollOffset shifts the list up.
            val top = paddingTop + layoutParams.topMargin + scrollOffset
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }

        val footerParams = footerView.layoutParams as MarginLayoutParams
        val left = paddingLeft + footerParams.leftMargin
        // At footerOffset 0, the footer's bottom sits footerHeight below the content bottom, so it
        // is hidden. At -footerHeight it is flush with the bottom. For example, with height 1000,
        // no padding or margins and footerHeight 300, the bottom is 1300 at rest and 1000 fully
        // shown.
        val bottom = height - paddingBottom - footerParams.bottomMargin + footerHeight + footerOffset
        val top = bottom - footerView.measuredHeight
        footerView.layout(left, top, left + footerView.measuredWidth, bottom)
        // Keeps the footer drawn above the list where the two overlap.
        footerView.bringToFront()

    }

    //手势释放
    private fun onTouchRelease() {
        // A short pull scrolls back to 0 and then, through updateStatus, to IDLE. A released pull
        // notifies the footer and scrolls to the hold position.
        if (LoadState.isPulling(status)) {
            animateToHold()
        } else if (LoadState.isReleased(status)) {
            callback.onRelease()
            animateFooterBack()
        }
    }

    /**
     * @return 加载更多已开启 && RecyclerView不能再向下滑动 && footerView已添加 && pullDistance>0
     */
    private fun canLoadMore(): Boolean {
        // loadMoreEnabled is checked first, so the list is not queried when loading is off.
        return loadMoreEnabled && (!canChildScrollDown() && footerAttached && pullDistance > 0)
    }

    private fun animateFooterBack() {
        // Targets -footerHeight; e.g. footerOffset -350 with footerHeight 300 scrolls by 50 and
        // ends at -300. updateStatus then sets LOADING and snaps to minus pullDistance.
        scroller.smoothScrollBy(-footerOffset - footerHeight, ANIMATE_DURATION)
    }

    private fun animateToHold() {
        // Scrolls by the negated footer offset, bringing the content back to 0.
        scroller.smoothScrollBy(-footerOffset, ANIMATE_DURATION)
    }

    fun setOnLoadMoreListener(listener: LoadMoreListener?) {
        loadMoreListener = listener
    }

    /**
     * 加载更多完成
     */
    fun finishLoadMore() {
        if (!loadMoreEnabled && !LoadState.isLoading(status)) return
        // Only a LOADING layout reacts. The footer shows completion; after 300 ms the content
        // scrolls back to 0, and updateStatus returns to IDLE and hides the footer.
        if (LoadState.isLoading(status)) {
            callback.onComplete()
            postDelayed({ scroller.smoothScrollBy(-footerOffset, 300) }, 300)
        }
    }

    /**
     * 移动view
     */
    private fun moveContent(distance: Float) {
        if (distance == 0f) return
        // Fractions are dropped by the conversion, e.g. -1.5 adds -1.
        scrollOffset += distance.toInt()

        // The footer follows only while open; in IDLE only the list moves.
        if (LoadState.isOpen(status)) {
            footerOffset = scrollOffset
        }

        layoutChildren()
        invalidate()
    }

    /**
     * Combines the progress and loading-indicator interfaces into the one callback type the layout
     * uses.
     */
    abstract class LoadCallback : ProgressListener, LoadingIndicator

    object LoadState {
        val IDLE = 0
        val DRAG = 1
        val RELEASE = 2
        val LOADING = 3

        /**
         * Open means DRAG, RELEASE or LOADING.
         */
        fun isOpen(mStatus: Int): Boolean {
            return mStatus > 0
        }

        fun isLoading(mStatus: Int): Boolean {
            return mStatus == LOADING
        }

        fun isReleased(mStatus: Int): Boolean {
            return mStatus == RELEASE
        }

        fun isIdle(mStatus: Int): Boolean {
            return mStatus == IDLE
        }

        fun isPulling(mStatus: Int): Boolean {
            return mStatus == DRAG
        }
    }

    /**
     * Animates a vertical shift by posting itself each frame and passing the Scroller's per-frame
     * change to onPullMove.
     */
    inner class AutoScroller : Runnable {
        private var lastScrollY = 0
        var isScrolling = false
        var cancelling = false
        private val scroller = Scroller(context)

        fun abortScroll() {
            // cancelling is set only if the scroller was still running, so a scroll that had
            // already finished still runs updateStatus.
            if (isScrolling) {
                if (!scroller.isFinished) {
                    cancelling = true
                    scroller.forceFinished(true)
                }
                finishScroll()
                cancelling = false
            }
        }

        fun smoothScrollBy(offget: Int, duration: Int) {
            // The pending frame is removed and the scroller restarts from 0, so a new scroll
            // replaces the old one rather than adding to it.
            removeCallbacks(this)
            lastScrollY = 0
            if (!scroller.isFinished) {
                scroller.forceFinished(true)
            }
            scroller.startScroll(0, 0, 0, offget, duration)
            post(this)
            isScrolling = true
        }

        fun finishScroll() {
            lastScrollY = 0
            isScrolling = false
            removeCallbacks(this)
            // Skipped when a new touch aborted the scroll, which leaves the status to the touch
            // handling.
            if (!cancelling) {
                updateStatus()
            }
        }

        override fun run() {
            // Frames repeat through post until the scroller reports finished; finishScroll then
            // ends the scroll.
            val finish = (!scroller.computeScrollOffset() || scroller.isFinished)
            val currY = scroller.currY
            val deltaY = currY - lastScrollY
            if (finish) {
                finishScroll()
            } else {
                lastScrollY = currY
                onPullMove(deltaY.toFloat())
                post(this)
            }
        }
    }

    /**
     * Plain margin params, so every child, including those inflated from XML, carries margins.
     */
    class SwipeRefreshLoadLayoutParams : ViewGroup.MarginLayoutParams {
        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams?) : super(source)
    }
}
