package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Drawable that fills a rounded rectangle of fixed size, placed at the canvas origin, in a single
 * color. The drawable's bounds are not used.
 */
public class RoundRectBackground extends Drawable {
    public float cornerRadius;
    public int color;
    public int width;
    public int height;

    public Paint paint;

    public RoundRectBackground(Context context, float cornerRadius, int color, int width, int height) {
        this.cornerRadius = cornerRadius;
        this.color = color;
        this.width = width;
        this.height = height;
        // A zero width or height falls back to 70 dp or 35 dp, converted to pixels.
        if (width == 0) {
            this.width = DimensionUtil.dpToPx(context, 70.0F);
        }
        if (height == 0) {
            this.height = DimensionUtil.dpToPx(context, 35.0F);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The Paint is created on the first draw and reused after that.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(color);
        }

        RectF rectF = new RectF();
        rectF.set(0, 0, width, height);
        // The color is reapplied on every draw, so later changes to the public color field take
        // effect.
        paint.setColor(color);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }

    /**
     * Alpha and color filter requests are ignored.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }
}
