/*
 * Animates a check mark or a cross inside a drawable installed as the view's background. Callers
 * pick the outcome with setDrawFinishState, then startDrawing runs a 0 to 1 animator whose updates
 * store progress and redraw. The drawable shows the view when the animation starts, then hides it
 * and calls the finish listener when it ends, and animating is true in between. reset clears
 * progress so nothing is drawn until the next run.
 */
package com.beltezo.sms.widget.cardlayout;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.core.content.ContextCompat;

import com.beltezo.sms.pro.huawei.R;

import unnamed.DimensionUtil;

/**
 * 以动画绘制成功（对勾）或失败（叉号）状态；
 */
public class ProgreeDrawableView extends View {
    public boolean animating = false;
    public final ProgressDrawable progressDrawable;
    public FinishListener finishListener;

    public ProgreeDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressDrawable = new ProgressDrawable(context);
        setBackground(progressDrawable);
    }

    public ProgreeDrawableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        progressDrawable = new ProgressDrawable(context);
        setBackground(progressDrawable);
    }

    public void setFinishListener(FinishListener listener) {
        finishListener = listener;
    }

    /**
     * Progress 0 makes draw return early, and midX -1 marks the check's second stroke as not yet
     * started.
     */
    public void reset() {
        if (progressDrawable != null) {
            progressDrawable.progress = 0f;
            progressDrawable.midX = -1;
            progressDrawable.midY = -1;
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startDrawing() {
        if (progressDrawable != null) {
            progressDrawable.startAnimation();
        }
    }

    /**
     * Call before startDrawing: failure switches the shared animator to a linear 500 ms run, and a
     * later success call does not switch it back.
     */
    public void setDrawFinishState(boolean isFinished) {
        progressDrawable.setSuccess(isFinished);
    }

    /**
     * Geometry is in pixels, computed once from fixed dp sizes around the point center rather than
     * from the drawable bounds.
     */
    public class ProgressDrawable extends Drawable {
        public final Context context;
        public final Rect bounds = new Rect();
        public Paint paint;
        public int center = 0;
        public float progress = 0f;
        // 失败状态下叉号每条线的长度
        public int tickLength;
        // 左边线的长度
        public int maxLength;
        public int startX, startY, currentLength;
        public int chordLength;
        // 叉号两条线的起点坐标及绘制宽度
        public int tickStartX, tickStartY, tickOffset, tickEndX, tickEndY;
        /**
         * -1 means the check's second stroke has not started.
         */
        public int midX = -1, midY = -1;
        public boolean success = true;
        public ValueAnimator animator;

        public ProgressDrawable(Context context) {
            this.context = context;
            initSizes();
        }

        private void onAnimationUpdate(ValueAnimator animation) {
            // With the overshoot interpolator, success runs can briefly push this value past 1.
            progress = (float) animation.getAnimatedValue();
            invalidateSelf();
        }

        /**
         * On success, the first half of progress grows a short stroke from the start point at 60
         * degrees from vertical. After 0.5 a second stroke grows up-right from the center; for
         * example, progress 0.75 with a 16 px chord gives 4 px. On failure both cross strokes grow
         * together at 45 degrees, each reaching tickLength at progress 1.
         */
        @Override
        public void draw(Canvas canvas) {
            if (progress == 0f)
                return;
            if (success) {
                if (progress <= 0.5f) {
                    currentLength = (int) (2f * progress * maxLength);
                } else {
                    final double currentProgressPx = (int) ((progress - 0.5) * chordLength);
                    final float xOffset = (float) (currentProgressPx * Math.sin(toRadians(65)));
                    midX = (int) (center + xOffset);
                    midY = (int) (center - currentProgressPx * Math.cos(toRadians(30)));
                }
                // Caps the first stroke at maxLength; in the second half currentLength keeps the
                // value from the last first-half frame.
                currentLength = Math.min(currentLength, maxLength);

                final int endX = (int) (startX + currentLength * Math.sin(toRadians(60)));
                final int endY = (int) (startY + currentLength * Math.cos(toRadians(60)));
                if (midX != -1) {
                    drawPolyline(canvas, startX, startY, endX, endY, midX, midY);
                } else {
                    drawPolyline(canvas, startX, startY, endX, endY);
                }
            } else {
                // The first line runs down-right from (tickStartX, tickStartY) and the second
                // down-left from (tickEndX, tickEndY), so the two meet in a cross.
                int tickProgressLength = (int) (progress * tickLength);
                double verticalPointY = tickStartY + tickProgressLength * Math.cos(toRadians(45));
                double horizontalPointX = tickStartX + tickProgressLength * Math.sin(toRadians(45));

                midX = (int) (tickEndX + (-tickProgressLength) * Math.sin(toRadians(45)));
                midY = (int) (tickEndY + tickProgressLength * Math.cos(toRadians(45)));
                drawTickPath(canvas, tickStartX, tickStartY, (int) horizontalPointX, (int) verticalPointY, tickEndX, tickEndY, midX, midY);
            }
        }

        /**
         * Alpha and color filters are ignored; the paint color is set only in initSizes and
         * setSuccess.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

        public final double toRadians(float angle) {
            return Math.PI * angle / 180.0;
        }

        /**
         * Rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75 + 0.5, which truncates to
         * 14.
         */
        public int dpToPx(float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        /**
         * Moves to the first pair and joins each later pair, so N points give N-1 connected
         * segments; an odd value count draws nothing.
         */
        public final void drawPolyline(Canvas canvas, int... points) {
            if (points.length % 2 != 0)
                return;
            Path path = new Path();
            for (int i = 0; i < points.length; i += 2) {
                if (i == 0) {
                    path.moveTo(points[i], points[i + 1]);
                } else {
                    path.lineTo(points[i], points[i + 1]);
                }
            }
            canvas.drawPath(path, paint);
        }

        /**
         * Starts a new subpath at every fourth value, so 8 values give two separate lines, which
         * keeps the cross's strokes unconnected.
         */
        public final void drawTickPath(Canvas canvas, int... points) {
            if (points.length % 2 != 0)
                return;
            Path path = new Path();
            for (int i = 0; i < points.length; i += 2) {
                if (i % 4 == 0) {
                    path.moveTo(points[i], points[i + 1]);
                } else {
                    path.lineTo(points[i], points[i + 1]);
                }
            }
            canvas.drawPath(path, paint);
        }

        /**
         * All sizes assume a 20 dp canvas, and screens with an aspect ratio above 0.57 get a 15 dp
         * cross stroke instead of 14 dp. center, maxLength and tickOffset must be set before
         * computeStartPoints runs.
         */
        public final void initSizes() {
            tickOffset = dpToPx(20);
            int canvasSize = dpToPx(20);
            maxLength = dpToPx(5);
            chordLength = dpToPx(16);
            if (DimensionUtil.getScreenAspectRatio() > 0.57d) {
                tickLength = dpToPx(15);
            } else {
                tickLength = dpToPx(14);
            }

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dpToPx(2));
            paint.setColor(Color.GREEN);

            bounds.left = 0;
            bounds.top = 0;
            bounds.right = getIntrinsicWidth();
            bounds.bottom = getIntrinsicHeight();

            // At density 1 this is 20 / 2 - 2 = 8 px.
            center = canvasSize / 2 - 2;
            computeStartPoints();

            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(1500);
            animator.setInterpolator(new OvershootInterpolator());
            animator.addUpdateListener(this::onAnimationUpdate);
        }

        /**
         * The start point sits maxLength back along the 45 degree diagonal from center, so at
         * density 1 it is (4, 4) for center 8 and maxLength 5. The cross strokes start on the top
         * edge at x = startX and x = tickOffset - startX, which gives 4 and 16, mirrored about
         * tickOffset / 2.
         */
        public final void computeStartPoints() {
            startX = (int) (center - maxLength * Math.sin(toRadians(45)));
            startY = (int) (center - maxLength * Math.cos(toRadians(45)));
            tickStartX = startX;
            tickStartY = 0;
            tickEndX = tickOffset - tickStartX;
            tickEndY = 0;
        }

        /**
         * Success only sets the green color and leaves the animator as it is.
         */
        public void setSuccess(boolean isSuccess) {
            success = isSuccess;
            if (success) {
                paint.setColor(ContextCompat.getColor(context, R.color.green_ok_state));
            } else {
                paint.setColor(ContextCompat.getColor(context, R.color.orange));
                if (animator != null) {
                    animator.setInterpolator(new LinearInterpolator());
                    animator.setDuration(500L);
                }
            }
        }

        /**
         * Clears midX and midY so the check starts again with only its first stroke; each call
         * wraps the animator in a new AnimatorSet.
         */
        public void startAnimation() {
            midX = -1;
            midY = -1;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(animator);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The view is hidden before the listener is notified.
                    setVisibility(View.INVISIBLE);
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Called when each animation ends, after the view has been hidden.
     */
    public interface FinishListener {
        void onFinish();

    }
}
