package com.beltezo.sms.widget.cardlayout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Header of a PullRefreshLayout: told the pull offset (offsetTopAndBottom), the pull ratio and
 * the message to show, and started / stopped around a refresh.
 */
public abstract class RefreshView extends FrameLayout {

    public final PullRefreshLayout refreshLayout;

    public RefreshView(Context context, PullRefreshLayout refreshLayout) {
        super(context);
        this.refreshLayout = refreshLayout;
    }

    public abstract void setMessage(CharSequence message);

    public abstract boolean isRunning();

    public abstract void setBgView(View view);

    public abstract void setPercent(float percent);

    public abstract void start();

    public abstract void stop();
}
