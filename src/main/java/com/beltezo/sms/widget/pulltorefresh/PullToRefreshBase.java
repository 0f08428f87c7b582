package com.beltezo.sms.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;

/**
 * A header above the view that createRefreshableView gives. When canRefreshNow() holds, a pull
 * down shows the header with the pull label, past its height the release label; released there
 * it shows the refreshing label and calls the refresh listener. setState(RESET) hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView headerView;
    private final LoadingLayoutProxy loadingLayoutProxy;
    private final int headerHeight;
    private final int touchSlop;
    private final T refreshableView;
    private OnRefreshListener refreshListener;
    private State state = State.RESET;
    private boolean dragging;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(getPullToRefreshScrollDirection() == Orientation.VERTICAL ? VERTICAL : HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        loadingLayoutProxy = new LoadingLayoutProxy();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setupLoadingLabels(context, attrs);
        setState(State.RESET);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Default labels; subclasses replace some through getLoadingLayoutProxy(). */
    protected void setupLoadingLabels(Context context, AttributeSet attrs) {
        loadingLayoutProxy.pullLabel = context.getString(R.string.widgets_pull_to_refresh);
        loadingLayoutProxy.releaseLabel = context.getString(R.string.widgets_release_to_refresh);
        loadingLayoutProxy.refreshingLabel = context.getString(R.string.widgets_refreshing);
    }

    /** Whether a pull up at the end of the content is accepted as well; this base takes none. */
    protected boolean isPullDownEnabled() {
        return false;
    }

    /** Whether a pull down may start now (the content is at its start). */
    protected boolean canRefreshNow() {
        return !refreshableView.canScrollVertically(-1);
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setState(State state) {
        this.state = state;
        switch (state) {
            case RESET:
                dragging = false;
                showHeader(0, loadingLayoutProxy.pullLabel);
                break;
            case REFRESHING:
                showHeader(headerHeight, loadingLayoutProxy.refreshingLabel);
                break;
            default:
                break;
        }
    }

    private void showHeader(int visible, CharSequence label) {
        headerView.setText(label);
        setPadding(0, visible - headerHeight, 0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && state != State.REFRESHING
                && ev.getY() - downY > touchSlop && canRefreshNow()) {
            dragging = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            track(event);
            return event.getActionMasked() == MotionEvent.ACTION_DOWN || dragging || super.onTouchEvent(event);
        }
        int pulled = (int) Math.max(0, (event.getY() - downY) / 2);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                state = pulled >= headerHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                showHeader(pulled, state == State.RELEASE_TO_REFRESH ? loadingLayoutProxy.releaseLabel : loadingLayoutProxy.pullLabel);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == State.RELEASE_TO_REFRESH) {
                    setState(State.REFRESHING);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else {
                    setState(State.RESET);
                }
                return true;
            default:
                return true;
        }
    }
}
