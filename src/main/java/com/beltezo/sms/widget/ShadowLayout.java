package com.beltezo.sms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Frame that draws a soft coloured shadow behind its content (the home repay entry's one-key
 * button); the colour follows the button's skin colour through setShadowColor + refreshShadow.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();
    private int shadowColor = 0x33000000;

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    /** Redraws the shadow with the colour set last. */
    public void refreshShadow() {
        shadowPaint.setColor(shadowColor);
        float radius = getPaddingLeft();
        shadowPaint.setShadowLayer(radius, 0, radius / 2, shadowColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        shadowRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        shadowPaint.setColor(shadowColor);
        canvas.drawRoundRect(shadowRect, getPaddingLeft(), getPaddingLeft(), shadowPaint);
        super.onDraw(canvas);
    }
}
