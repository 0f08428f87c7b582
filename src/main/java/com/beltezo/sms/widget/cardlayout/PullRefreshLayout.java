package com.beltezo.sms.widget.cardlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.beltezo.sms.pro.huawei.R;

/**
 * Pull-to-refresh container around one content view. Pulling down while the content is at its
 * top drags it with the FenritraScaleReflashView header; released past the refresh distance it
 * holds at the hold distance and calls onRefresh until completeRefresh. Pulling up at the bottom
 * calls onLoad once, until setLoading(false).
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public interface OnScrollBackListener {
    }

    private final FenritraScaleReflashView headerView;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private OnScrollBackListener scrollBackListener;
    private int refreshDistance = 200;
    private int holdDistance = 100;
    private boolean refreshing;
    private boolean loading;
    private boolean dragging;
    private float downY;
    private float lastY;
    private int offset;
    private ValueAnimator backAnimator;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new FenritraScaleReflashView(context, this);
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setScrollBackListener(OnScrollBackListener listener) {
        scrollBackListener = listener;
    }

    /** Pull distance that starts a refresh, and the offset held while it runs (px). */
    public void setRefreshDistance(int refreshDistance, int holdDistance) {
        this.refreshDistance = refreshDistance;
        this.holdDistance = holdDistance;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Ends the running refresh: the header stops and the content goes back to the top. */
    public void completeRefresh(boolean success, boolean showMessage, boolean refreshUi) {
        refreshing = false;
        headerView.stop();
        animateTo(0);
    }

    private View content() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    /** Follows a gesture until it turns into a pull down (returns true) or a pull up (onLoad). */
    private boolean track(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !refreshing && !content.canScrollVertically(-1)) {
                    dragging = true;
                    lastY = ev.getY();
                } else if (dy < -touchSlop && !content.canScrollVertically(1) && !loading && loadListener != null) {
                    loading = true;
                    loadListener.onLoad();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            track(event);
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                return true;
            }
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(Math.max(0, offset + (int) ((event.getY() - lastY) / 2)));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= refreshDistance && refreshListener != null) {
                        refreshing = true;
                        headerView.setMessage(getContext().getString(R.string.widgets_refreshing));
                        headerView.start();
                        animateTo(holdDistance);
                        refreshListener.onRefresh();
                    } else {
                        animateTo(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(int target) {
        headerView.offsetTopAndBottom(target - offset);
        offset = target;
        if (offset == 0) {
            headerView.reset();
        }
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        headerView.setPercent(refreshDistance == 0 ? 0 : (float) offset / refreshDistance);
        if (!refreshing) {
            headerView.setMessage(getContext().getString(offset >= refreshDistance
                    ? R.string.widgets_release_to_refresh : R.string.widgets_pull_to_refresh));
        }
    }

    private void animateTo(int target) {
        if (backAnimator != null) {
            backAnimator.cancel();
        }
        backAnimator = ValueAnimator.ofInt(offset, target).setDuration(250);
        backAnimator.addUpdateListener(animation -> moveTo((Integer) animation.getAnimatedValue()));
        backAnimator.start();
    }
}
