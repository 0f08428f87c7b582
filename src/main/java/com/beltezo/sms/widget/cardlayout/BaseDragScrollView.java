/*
 * Lets the first child be pulled down past the top to reveal a refresh header, then springs it
 * back. onInterceptTouchEvent tracks the pointer and claims the gesture once it sees a downward
 * move while the view's scroll offset is zero. onTouchEvent then hands moves to handleMove, which
 * moves the child by a quarter of the finger's travel and records its original bounds. On up or
 * cancel, a long enough pull fires onRefresh, and animateBack slides the child back over 200 ms
 * before calling onRestoreFinished. Subclasses decide through canScrollDirection when interception
 * is checked.
 */
package com.beltezo.sms.widget.cardlayout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.AppContextHolder;
import unnamed.DimensionUtil;
import unnamed.TLogWrapper;

/**
 * A scrollView which can drag down the content, used for showing refresh header
 *
 */
public abstract class BaseDragScrollView extends FrameLayout {
    public View scrollChild;
    /**
     * Stays empty until the first pulled move records the child's layout; a non-empty value means
     * the child is displaced and needs restoring.
     */
    public final Rect originalBounds = new Rect();
    /**
     * startY is the touch-down position used to measure the refresh distance; lastY is the
     * reference point for move deltas and is reset to 0 on up or cancel.
     */
    public float startY, lastY;
    public float dragThreshold;
    public boolean isDragging = false;
    public boolean atTop = false;

    /**
     * While true, handleMove ignores every event so a finger cannot fight the restore animation.
     */
    public boolean animating = false;
    public OnHeaderRefreshListener refreshListener;

    public BaseDragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateBack() {
        // The animator captures the saved top as its end value here, before the bounds are cleared
        // below.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(scrollChild.getTop(), originalBounds.top);
        valueAnimator.addUpdateListener(valueAnimator1 -> moveContent(valueAnimator1));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (refreshListener != null) {
                    refreshListener.onRestoreFinished(BaseDragScrollView.this);

                }
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
        // Clearing right after start is safe because the animator already holds the target, and it
        // lets the next drag record fresh bounds.
        originalBounds.setEmpty();

    }

    private void moveContent(ValueAnimator valueAnimator) {
        int dY = (int) valueAnimator.getAnimatedValue();
        // The bottom is computed from the measured height, so the child keeps its size and only
        // its vertical position changes.
        scrollChild.layout(scrollChild.getLeft(), dY, scrollChild.getRight(),
                dY + scrollChild.getMeasuredHeight());
    }

    public void handleMove(MotionEvent event) {
        if (animating) {
            return;
        }
        float currentY;
        int dY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                currentY = lastY;
                dY = (int) (event.getY() - currentY);
                // On the first move isDragging is still false, so dY becomes 0 and the pass only
                // records lastY.
                dY = isDragging ? dY : 0;
                // Upward moves return early and leave lastY unchanged, so the child is never
                // pushed back up by hand.
                if (dY < 0) {
                    return;
                }
                // content is at the top
                updateScrollState(dY);
                if (atTop) {
                    if (originalBounds.isEmpty()) {
                        originalBounds.set(scrollChild.getLeft(), scrollChild.getTop(), scrollChild.getRight(),
                                scrollChild.getBottom());
                    }
                    // Adds drag resistance: a 40 px finger step moves the child 10 px, and integer
                    // division means steps under 4 px move nothing.
                    dY /= 4;
                    scrollChild.layout(scrollChild.getLeft(), scrollChild.getTop() + dY, scrollChild.getRight(),
                            scrollChild.getBottom() + dY);
                }
                isDragging = true;
                // While pulling, lastY advances by four times the applied step instead of jumping
                // to the finger, so truncated pixels carry over; a 42 px step moves the child 10
                // px, advances lastY by 40 px and leaves 2 px for the next move.
                lastY = atTop ? currentY + dY * 4 : event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                currentY = event.getY();
                lastY = 0f;
                if (atTop) {
                    int dragDistance = DimensionUtil.dipToPx(AppContextHolder.getContext(), 39.375);
                    // The finger's travel since touch-down is divided by 4 to match the child's
                    // movement, so if 39.375 dp converts to 78 px the finger must travel more than
                    // 312 px.
                    if ((currentY - startY) / 4 > dragDistance) {
                        if (refreshListener != null) {
                            refreshListener.onRefresh(this);
                        }
                    }
                }
                atTop = false;
                if (needsReset()) {
                    animateBack();
                }
                break;
        }
    }

    public boolean needsReset() {
        return !originalBounds.isEmpty();
    }

    public void updateScrollState(int dY) {
        // Only a positive delta with a scroll offset of exactly zero counts as being at the top.
        int offset = this.getScrollY();
        atTop = dY > 0 && offset == 0;
    }

    public abstract boolean canScrollDirection(boolean up);

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is dragged; with no children scrollChild stays null and
        // onTouchEvent skips handleMove.
        if (getChildCount() > 0) {
            scrollChild = this.getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float currentY;
        int dY;
        // Reset on every event so interception is decided afresh; it returns true only when
        // updateScrollState has just marked the view as at the top.
        atTop = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentY = ev.getY();
                startY = ev.getY();
                lastY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = ev.getY();
                dY = (int) (currentY - lastY);
                if (canScrollDirection(dY <= 0)) {
                    updateScrollState(dY);
                    lastY = currentY;
                } else {
                    return super.onInterceptTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                lastY = 0f;
                atTop = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                lastY = 0f;
                atTop = false;
        }
        if (atTop) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        dragThreshold = getMeasuredHeight() * 2 / 3f;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning true on touch-down keeps the following move and up events coming to this
            // view.
            return true;
        } else if (scrollChild != null) {
            handleMove(event);
        }
        // Any IllegalArgumentException from the superclass is logged and the event is reported as
        // unhandled.
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "BaseDragScrollView", e);
            return false;
        }

    }


    //header refresh related

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.refreshListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onRefresh(BaseDragScrollView view);

        void onRestoreFinished(BaseDragScrollView view);
    }


}
