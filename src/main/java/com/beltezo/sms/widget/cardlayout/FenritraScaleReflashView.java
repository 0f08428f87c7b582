/*
 * Pull-to-refresh header whose content grows in with the pull. offsetTopAndBottom adds up two
 * thirds of each offset and turns the total into a percentage of 22.5 dp. From that it scales an
 * optional background view by up to 1.375 and the message container by up to 1. It also moves the
 * container down by the offset plus an 11.25 dp gap. The progress icon spins while the percentage
 * is positive, and start and stop control a Handler loop that invalidates every 50 ms.
 */
package com.beltezo.sms.widget.cardlayout;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;

import unnamed.AppContextHolder;
import unnamed.DimensionUtil;

/**
 * 卡牛风格的下拉刷新头部视图
 *
 */
public class FenritraScaleReflashView extends RefreshView implements Runnable {

    public View containerView;
    public TextView messageView;
    public View progressView;
    /**
     * Accumulated header displacement in px, built from two thirds of each raw offset; reset
     * clears it.
     */
    public int offset;
    public int centerOffset;
    public float percent;
    public boolean running;
    public Handler handler = new Handler();
    public View bgView;
    /**
     * Computed lazily as 22.5 dp on the first offset call, so 0 means it has not been computed
     * yet.
     */
    public float maxOffset = 0;
    public Animation rotateAnimation;
    /**
     * Tracks whether the rotate animation is running, so it is started or cleared only once per
     * transition.
     */
    public boolean animating = false;

    public FenritraScaleReflashView(Context context, PullRefreshLayout pullRefreshLayout) {
        super(context, pullRefreshLayout);
        initViews();
    }

    @Override
    public void setMessage(CharSequence message) {
        // Skips setText when the text is unchanged.
        if (!message.equals(messageView.getText())) {
            messageView.setText(message);
        }
    }

    public void reset() {
        offset = 0;
    }

    public final void initViews() {
        inflate(getContext(), R.layout.refresh_head_layout, this);
        containerView = findViewById(R.id.container_ly);
        messageView = (TextView) findViewById(R.id.tv_reflash_message);
        progressView = findViewById(R.id.progress_iv);
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotating);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500);
        centerOffset = DimensionUtil.dipToPx(AppContextHolder.getContext(), 11.25);
        animating = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void offsetTopAndBottom(int offset) {
        // Integer arithmetic truncates: a 10 px offset adds 6, and a 1 px offset adds nothing.
        this.offset += offset * 2 / 3;
        if (maxOffset == 0) {
            maxOffset = DimensionUtil.dipToPx(AppContextHolder.getContext(), 22.5);
        }
        float scaledPercent = this.offset / maxOffset;
        float maxScaledSize = 1.5f;
        // The cap keeps the background scale at most 1 + 1.5 × 0.25 = 1.375, and Math.max stops a
        // negative offset from shrinking it below 1.
        if (scaledPercent > maxScaledSize) {
            scaledPercent = maxScaledSize;
        }
        if (bgView != null) {
            bgView.setPivotY(0);
            bgView.setPivotX(bgView.getWidth() / 2f);
            bgView.setScaleY(Math.max(1, 1 + scaledPercent * 0.25f));
            bgView.setScaleX(Math.max(1, 1 + scaledPercent * 0.25f));
        }
        // The container is capped further at scale 1; for example, an offset of 30 px with a
        // maxOffset of 45 px gives 0.67 for the container and about 1.17 for the background.
        if (scaledPercent > 1) {
            scaledPercent = 1;
        }
        if (scaledPercent > 0) {
            if (containerView != null) {
                containerView.setPivotX(containerView.getWidth() / 2f);
                containerView.setPivotY(0);
                containerView.setTranslationY(0);
            }
            if (!animating) {
                animating = true;
                progressView.startAnimation(rotateAnimation);
            }
        } else {
            // A negative percentage is clamped to 0, so the container is scaled to nothing and the
            // spinner stops.
            scaledPercent = 0;
            if (animating) {
                animating = false;
                progressView.clearAnimation();
            }
        }
        // The translation is applied even at scale 0, so the container's position keeps tracking
        // the pull.
        float m = this.offset + centerOffset;
        if (containerView != null) {
            containerView.setTranslationY(m);
            containerView.setScaleX(scaledPercent);
            containerView.setScaleY(scaledPercent);
        }

    }

    @Override
    public void run() {
        // Reposts itself only while running, so after stop any pending run neither reposts nor
        // invalidates.
        if (running) {
            handler.postDelayed(this, 50);
            invalidate();
        }
    }

    @Override
    public void setBgView(View view) {
        this.bgView = view;
    }


    @Override
    public void setPercent(float percent) {
        this.percent = percent;
    }

    @Override
    public void start() {
        running = true;
        handler.postDelayed(this, 50);
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }
}
