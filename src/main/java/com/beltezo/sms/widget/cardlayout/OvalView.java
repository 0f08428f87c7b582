/*
 * Draws a rounded outline, or a recolored copy of the background when one is set. Styled
 * attributes supply the color and the corner radius. On the first draw with a background and
 * caching on, the background is resized to the measured size, tinted with strokeColor, cached and
 * installed as the new background.
 */
package com.beltezo.sms.widget.cardlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.beltezo.sms.pro.huawei.R;

import unnamed.DimensionUtil;
import unnamed.UrlResolver;

public class OvalView extends View {

    public int strokeColor = -99999;
    public float cornerRadius;
    public Bitmap cachedBitmap = null;
    public boolean shouldCache = true;

    public OvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.oval_view);
        strokeColor = ta.getColor(0, Color.WHITE);
        // A missing radius attribute gives -1.
        cornerRadius = ta.getDimensionPixelSize(1, -1);
        ta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {

        Drawable drawable = getBackground();

        // Runs once per cached bitmap; setColor clears the cache so the next draw tints again,
        // while setViewBackgroundColor turns caching off.
        if (drawable != null && cachedBitmap == null && shouldCache) {
            cachedBitmap = UrlResolver.tintBitmap(UrlResolver.resize(drawable, getMeasuredWidth(), getMeasuredHeight()), strokeColor);
            setBackgroundDrawable(UrlResolver.toDrawable(getContext(), cachedBitmap));
            invalidate();
        }

        super.onDraw(canvas);

        if (drawable == null) {
            final Paint paint = new Paint();
            // A white stroke is replaced by -99999 before painting, and the field keeps that value
            // afterwards.
            if (strokeColor == Color.WHITE) {
                strokeColor = -99999;
            }
            paint.setColor(strokeColor);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            // A 1 dp stroke on the full measured bounds; since strokes are centered on the path,
            // half of it falls outside the view edge.
            paint.setStrokeWidth(DimensionUtil.dpToPx(getContext(), 1f));
            RectF rect = new RectF();
            rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setColor(int color) {
        strokeColor = color;
        setBackgroundResource(R.drawable.payment_state_boder);
        cachedBitmap = null;
        invalidate();
    }

    /**
     * Turns caching off, so later draws show the resource as is without tinting it.
     */
    public void setViewBackgroundColor(@DrawableRes int res) {
        setBackgroundResource(res);
        shouldCache = false;
    }

}
