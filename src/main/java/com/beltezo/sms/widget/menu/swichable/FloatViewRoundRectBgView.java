/*
 * Draws a filled rounded rectangle whose corner radius is half its height, and animates its size
 * between two rectangles. Callers set fromRect, toRect and the duration, then call startAnimation.
 * Each frame interpolates targetRect from fromRect (value 1) to toRect (value 0), copies it into
 * currentRect and redraws. While targetRect is empty, onDraw uses defaultWidth by defaultHeight
 * instead.
 */
package com.beltezo.sms.widget.menu.swichable;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

/**
 * 展开状态的背景图，可以更灵玩地设置其动画效果
 */
public class FloatViewRoundRectBgView extends View {
    /**
     * The rectangle actually drawn; refreshed from targetRect on every frame and in onDraw.
     */
    public final RectF currentRect = new RectF();
    /**
     * The animated rectangle; it stays empty until the first draw or animation frame.
     */
    public RectF targetRect = new RectF();
    public Paint paint;
    public int defaultWidth = 0;
    public int defaultHeight = 0;
    public RectF fromRect = new RectF();
    public RectF toRect = new RectF();
    public long duration = 500;
    public ValueAnimator animator;
    public int bgColor;

    public FloatViewRoundRectBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public FloatViewRoundRectBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Uses the fixed hex colour when no bgColor is set; drawing uses a software layer and
     * anti-aliased fill.
     */
    public final void initPaint() {
        // 初始化paint
        paint = new Paint();
        if (bgColor == 0) {
            paint.setColor(Color.parseColor("#fb814d"));
        } else {
            paint.setColor(bgColor);
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * Only the right edge changes, and the redraw is skipped when the value is unchanged.
     */
    public void setTargetRight(int targetRight) {
        if (targetRight != targetRect.right) {
            targetRect.right = targetRight;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // isEmpty is true when the width or height is zero or less, as before any animation; the
        // default size is used then.
        if (targetRect.isEmpty()) {
            targetRect.set(0, 0, defaultWidth, defaultHeight);
        }

        setCurrentRect(targetRect.left, targetRect.top, targetRect.right, targetRect.bottom);

        // Half-height radius gives round ends; for example, a height of 81 gives a radius of 40
        // after int truncation.
        int radius = (int) (targetRect.height() * 0.5);
        //画矩形
        canvas.drawRoundRect(currentRect, radius, radius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // rowHeight is static and set in SwitchFloatView.initViews, so the measured height is used
        // only before any SwitchFloatView is built.
        defaultHeight = SwitchFloatView.rowHeight;
        if (defaultHeight == 0) {
            defaultHeight = getMeasuredHeight();
        }
    }

    /**************
     * getter setter
     ******/
    public void setBgColor(int color) {
        bgColor = color;
        if (paint != null) {
            paint.setColor(color);
        }
        invalidate();
    }

    public final void setCurrentRect(float left, float top, float right, float bottom) {
        currentRect.left = left;
        currentRect.top = top;
        currentRect.right = right;
        currentRect.bottom = bottom;
    }

    public void setDefaultWidth(int defaultWidth) {
        this.defaultWidth = defaultWidth;
    }


    public void setDuring(long duration) {
        this.duration = duration;
    }


    /**
     * Keeps the passed object itself, so later changes to it by the caller show up in the
     * animation.
     */
    public void setFromRect(RectF fromRect) {
        this.fromRect = fromRect;
    }


    public void setToRect(RectF toRect) {
        this.toRect = toRect;
    }

    /**
     * 更新target Rect的left,top,right,bottom
     */
    private void updateTargetRect(float value) {
        // Only right and bottom are interpolated linearly, while left and top are set to toRect at
        // once. Example: from.right 180, to.right 660, value 0.5 gives 660 + (180 - 660) * 0.5 =
        // 420.
        targetRect.left = toRect.left;
        targetRect.top = toRect.top;
        targetRect.right = toRect.right + (fromRect.right - toRect.right) * value;
        targetRect.bottom = toRect.bottom + (fromRect.bottom - toRect.bottom) * value;

    }

    /**
     * Cancels any running animator first, so that animator's listener gets its cancel callback.
     * The new animator runs 1 to 0, starting at fromRect and ending at toRect.
     */
    public void startAnimation(Animator.AnimatorListener animatorListener, boolean isExpanded) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 更新矩形
                Float value = (Float) animation.getAnimatedValue();
                updateTargetRect(value);
                // 更新矩形范围
                setCurrentRect(targetRect.left, targetRect.top,
                        targetRect.right, targetRect.bottom);
                invalidate();
            }
        });
        // The caller's listener drives the visibility and width changes at start and end.
        animator.addListener(animatorListener);
        animator.start();
    }


}
