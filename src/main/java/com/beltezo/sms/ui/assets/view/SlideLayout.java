package com.beltezo.sms.ui.assets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Hosts a chart and turns a horizontal swipe over it into onSwipeLeft / onSwipeRight, each only
 * while that direction is enabled.
 */
public class SlideLayout extends FrameLayout {
    public interface SlideListener {
        void onSwipeRight(android.view.View view);

        void onSwipeLeft(android.view.View view);
    }

    public SlideListener slideListener;
    public boolean slideLeftEnable = true;
    public boolean slideRightEnable = true;
    public boolean forceDispatchTouchEvent;
    public float downX;
    public float downY;
    public boolean sliding;
    public final int touchSlop;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public void setSlideLeftEnable(boolean enable) {
        slideLeftEnable = enable;
    }

    public void setSlideRightEnable(boolean enable) {
        slideRightEnable = enable;
    }

    public void setForceDispatchTouchEvent(boolean force) {
        forceDispatchTouchEvent = force;
    }

    /** Drops a swipe in progress. */
    public void reset() {
        sliding = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    // The chart keeps its own touches unless the swipe must be seen by it too.
                    return !forceDispatchTouchEvent;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (sliding) {
                    finishSlide(ev.getX());
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            finishSlide(event.getX());
        }
        return true;
    }

    private void finishSlide(float upX) {
        sliding = false;
        float dx = upX - downX;
        if (Math.abs(dx) <= touchSlop || slideListener == null) {
            return;
        }
        if (dx > 0 && slideRightEnable) {
            slideListener.onSwipeRight(this);
        } else if (dx < 0 && slideLeftEnable) {
            slideListener.onSwipeLeft(this);
        }
    }
}
