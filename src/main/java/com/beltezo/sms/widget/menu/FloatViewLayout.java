package com.beltezo.sms.widget.menu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.beltezo.sms.widget.menu.swichable.SwitchFloatView;

import unnamed.ActivityMonitor;
import unnamed.ThreadUtil;

/**
 * Holds the floating ball and places it at an x/y offset, either in an overlay window or in the
 * current activity's window; it can be dragged while movable.
 */
public class FloatViewLayout extends FrameLayout {

    public interface LayoutStrategy {
        void attach(FloatViewLayout layout, int x, int y, int width, int height);

        void update(FloatViewLayout layout, int x, int y, int width, int height);

        void detach(FloatViewLayout layout);
    }

    public interface TouchListener {
        void onTouchDown(float downX, float downY);

        void onTouchMove(float downX, float downY);

        void onTouchUp(float offsetX, float offsetY);
    }

    public interface MoveListener {
        void onMoveFinished(FloatViewLayout dragLayout, float originOffsetX, float originOffsetY);

        void onMoving(FloatViewLayout dragLayout, float originOffsetX, float originOffsetY);
    }

    /**
     * An overlay window of the application context (needs the overlay permission).
     */
    public static class ContextLayoutStrategy implements LayoutStrategy {
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        public ContextLayoutStrategy(Context context) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.format = PixelFormat.TRANSLUCENT;
            params.gravity = Gravity.START | Gravity.TOP;
        }

        @Override
        public void attach(FloatViewLayout layout, int x, int y, int width, int height) {
            if (layout.getParent() != null) {
                update(layout, x, y, width, height);
                return;
            }
            params.x = x;
            params.y = y;
            params.width = width;
            params.height = height;
            windowManager.addView(layout, params);
        }

        @Override
        public void update(FloatViewLayout layout, int x, int y, int width, int height) {
            params.x = x;
            params.y = y;
            params.width = width;
            params.height = height;
            if (layout.getParent() != null) {
                windowManager.updateViewLayout(layout, params);
            }
        }

        @Override
        public void detach(FloatViewLayout layout) {
            if (layout.getParent() != null) {
                windowManager.removeView(layout);
            }
        }
    }

    /**
     * Added to the content frame of the current activity (no permission needed).
     */
    public static class DefaultLayoutStrategy implements LayoutStrategy {

        @Override
        public void attach(FloatViewLayout layout, int x, int y, int width, int height) {
            Activity activity = ActivityMonitor.getCurrentActivity();
            ViewGroup parent = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
            if (parent == null) {
                return;
            }
            if (layout.getParent() != parent) {
                detach(layout);
                parent.addView(layout, new FrameLayout.LayoutParams(width, height));
            }
            update(layout, x, y, width, height);
        }

        @Override
        public void update(FloatViewLayout layout, int x, int y, int width, int height) {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            if (params != null) {
                params.width = width;
                params.height = height;
                layout.setLayoutParams(params);
            }
            layout.setTranslationX(x);
            layout.setTranslationY(y);
        }

        @Override
        public void detach(FloatViewLayout layout) {
            if (layout.getParent() instanceof ViewGroup) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
        }
    }

    public static class FloatViewLayoutBuilder {
        private final Context context;
        private final LayoutStrategy strategy;
        private View view;
        private int x;
        private int y;

        public FloatViewLayoutBuilder(Context context, LayoutStrategy strategy) {
            this.context = context;
            this.strategy = strategy;
        }

        public FloatViewLayoutBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public FloatViewLayoutBuilder setPosition(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public FloatViewLayout build() {
            FloatViewLayout layout = new FloatViewLayout(context, strategy, x, y);
            layout.addView(view);
            return layout;
        }
    }

    private final LayoutStrategy strategy;
    private int offsetX;
    private int offsetY;
    private int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean movable;
    private TouchListener touchListener;
    private MoveListener moveListener;
    private float lastRawX;
    private float lastRawY;
    private ValueAnimator moveAnimator;

    public FloatViewLayout(Context context, LayoutStrategy strategy, int x, int y) {
        super(context);
        this.strategy = strategy;
        this.offsetX = x;
        this.offsetY = y;
    }

    public View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public SwitchFloatView getFloatView() {
        return (SwitchFloatView) getContentView();
    }

    public void show(int width, int height) {
        layoutWidth = width;
        layoutHeight = height;
        strategy.attach(this, offsetX, offsetY, width, height);
        FloatViewLayoutManager.getInstance().register(this);
    }

    public void dismiss() {
        if (moveAnimator != null) {
            moveAnimator.cancel();
        }
        FloatViewLayoutManager.getInstance().unregister(this);
        strategy.detach(this);
    }

    public void setLayoutWidth(int width) {
        layoutWidth = width;
        strategy.update(this, offsetX, offsetY, layoutWidth, layoutHeight);
    }

    /** Percents come from the import's thread (RefreshEngine): the view takes them on the main thread. */
    public void setProgress(int percent) {
        ThreadUtil.runOnMain(() -> getFloatView().setProgress(String.valueOf(percent)));
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * The x/y offsets the layout is placed at.
     */
    public int[] getCorrectLocation() {
        return new int[]{offsetX, offsetY};
    }

    public void moveTo(int x, int y, long duration) {
        if (moveAnimator != null) {
            moveAnimator.cancel();
        }
        final int startX = offsetX;
        final int startY = offsetY;
        moveAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        moveAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            moveBy(startX + (int) ((x - startX) * f), startY + (int) ((y - startY) * f));
        });
        moveAnimator.start();
    }

    private void moveBy(int x, int y) {
        offsetX = x;
        offsetY = y;
        strategy.update(this, offsetX, offsetY, layoutWidth, layoutHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A drag past the touch slop is taken from the ball; taps still reach it.
        if (movable && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return Math.abs(ev.getRawX() - lastRawX) > 10 || Math.abs(ev.getRawY() - lastRawY) > 10;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastRawX = ev.getRawX();
            lastRawY = ev.getRawY();
            if (touchListener != null) {
                touchListener.onTouchDown(lastRawX, lastRawY);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!movable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveBy(offsetX + (int) (event.getRawX() - lastRawX), offsetY + (int) (event.getRawY() - lastRawY));
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                if (touchListener != null) {
                    touchListener.onTouchMove(lastRawX, lastRawY);
                }
                if (moveListener != null) {
                    moveListener.onMoving(this, offsetX, offsetY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    touchListener.onTouchUp(offsetX, offsetY);
                }
                if (moveListener != null) {
                    moveListener.onMoveFinished(this, offsetX, offsetY);
                }
                return true;
            default:
                return true;
        }
    }
}
