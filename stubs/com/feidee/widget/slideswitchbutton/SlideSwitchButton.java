package com.feidee.widget.slideswitchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the app maker's on/off switch widget (its library is not published). A tap flips it
 * and tells the listener; switchOn/switchOff/turnOn/turnOff/toggle set it from code without telling.
 */
public class SlideSwitchButton extends View {
    public interface OnSwitchListener {
        void onSwitchOn();

        void onSwitchOff();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean on;
    private boolean touchEnable = true;
    private OnSwitchListener listener;

    public SlideSwitchButton(Context context) {
        this(context, null);
    }

    public SlideSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (!touchEnable) {
                return;
            }
            on = !on;
            invalidate();
            if (listener != null) {
                if (on) {
                    listener.onSwitchOn();
                } else {
                    listener.onSwitchOff();
                }
            }
        });
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void switchOn(boolean animate) {
        on = true;
        invalidate();
    }

    public void switchOff(boolean animate) {
        on = false;
        invalidate();
    }

    /** Flips the state from code without telling the listener. */
    public void toggle() {
        on = !on;
        invalidate();
    }

    public boolean getCurrentState() {
        return on;
    }

    public void turnOn(boolean animate) {
        switchOn(animate);
    }

    public void turnOff(boolean animate) {
        switchOff(animate);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float r = h / 2f;
        track.set(0, 0, getWidth(), h);
        paint.setColor(on ? 0xFF4CAF50 : 0xFFCCCCCC);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(on ? getWidth() - r : r, r, r - 2, paint);
    }
}
