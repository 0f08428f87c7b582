/*
 * Draws bar charts with the MPAndroidChart renderer hooks, filling each bar with a gradient and a
 * rounded top. g sizes one float buffer per data set. b walks the visible sets through
 * drawDataSet, which can first paint shadow rectangles and then draws each bar from its buffer. f
 * places value labels and icons above or below bars, stacked entries included. d redraws
 * highlighted bars or stack segments through prepareBarRect. All bar shapes come from
 * createRoundedBarPath, which rebuilds one shared Path on every call. g must therefore run before
 * b and f, which read buffers by data-set position.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Renderer class that is responsible for rendering the bars.
 */
public class RoundedBarChartRenderer extends ar {

    /**
     * One buffer per data set, indexed by the set's position in getBarData(). It is filled by g,
     * so its length must match barData.f() before b or f runs.
     */
    public qq[] buffers;

    /** the path that is reused for drawing the rounded bars */
    public Path clipPath = new Path();

    /** the rect of the currently highlighted bar */
    public RectF barRect = new RectF();

    public tq chart;

    public Paint borderPaint;
    public Paint highlightPaint;
    public Paint valueTextPaint;
    public RoundedBarChartRenderer(tq chart, ChartAnimator animator, q35 viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;

        // The alpha of 120 holds only until d() calls setColor, which replaces all four channels.
        d = new Paint(Paint.ANTI_ALIAS_FLAG);
        d.setStyle(Paint.Style.FILL);
        d.setColor(Color.rgb(0, 0, 0));
        d.setAlpha(120);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);

        valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valueTextPaint.setTextSize(k05.e(12f));
        valueTextPaint.setColor(Color.parseColor("#7c7c7c"));
    }

    @Override
    public void g() {

        gb0 barData = chart.getBarData();
        buffers = new qq[barData.f()];

        for (int i = 0; i < buffers.length; i++) {
            qm1 set = (qm1)barData.e(i);
            // Gives four floats per value. With N0() = 10 and J0() false the size is 40; with J0()
            // true and E() = 3 it is 120.
            buffers[i] = new qq(set.N0() * 4 * (set.J0() ? set.E() : 1), barData.f(), set.J0());
        }
    }
    /**
     * Left empty, so this renderer draws nothing in this pass.
     */
    @Override
    public void c(Canvas c) {

    }

    @Override
    public void b(Canvas c) {

        gb0 barData = chart.getBarData();

        for (int i = 0; i < barData.f(); i++) {

            qm1 set = (qm1)barData.e(i);

            if (set.isVisible()) {
                drawDataSet(c, set, i);
            }
        }
    }

    public RectF mBarShadowRectBuffer = new RectF();

    public void drawDataSet(Canvas c, qm1 dataSet, int index) {

        tr4 trans = chart.a(dataSet.N());

        borderPaint.setColor(dataSet.g());
        borderPaint.setStrokeWidth(k05.e(dataSet.j0()));
        // Only a positive j0() width draws the square outline after each bar.
        final boolean drawBorder = dataSet.j0() > 0f;

        float phaseX = this.b.getPhaseX();
        float phaseY = this.b.getPhaseY();

        // draw the bar shadow before the values
        if (chart.e()) {
            highlightPaint.setColor(dataSet.y0());

            float barWidth = chart.getBarData().x() / 2f;
            // Limits the shadows to the share of entries the animation has reached. For example,
            // N0() = 10 with phaseX 0.55 gives ceil(5.5) = 6; the min keeps float rounding from
            // going past N0().
            int count = Math.min((int)Math.ceil((float)(dataSet.N0()) * phaseX), dataSet.N0());

            for (int j = 0; j < count; j++) {

                float x = dataSet.s(j).f();

                mBarShadowRectBuffer.left = x - barWidth;
                mBarShadowRectBuffer.right = x + barWidth;

                trans.p(mBarShadowRectBuffer);

                // A failing t check on the right edge skips only this shadow. A failing u check on
                // the left edge ends the loop, so no later entry gets one.
                if (!a_5.t(mBarShadowRectBuffer.right))
                    continue;

                if (!a_5.u(mBarShadowRectBuffer.left))
                    break;

                // The vertical extent comes from a_5 rather than the entry, so every shadow in a
                // set has the same height.
                mBarShadowRectBuffer.top = a_5.f();
                mBarShadowRectBuffer.bottom = a_5.b();

                c.drawRect(mBarShadowRectBuffer, highlightPaint);
            }
        }

        // initialize the buffer
        qq buffer = buffers[index];
        // The setters run before buffer.e fills the buffer from the set. trans.k then receives
        // buffer.b, and the loop reads the result as left, top, right, bottom in groups of four.
        buffer.b(phaseX, phaseY);
        buffer.g(index);
        buffer.h(chart.d(dataSet.N()));

        buffer.f(chart.getBarData().x());

        buffer.e(dataSet);

        trans.k(buffer.b);

        // Because a shader is set for every bar below, the paint's color contributes only its
        // alpha to the fill.
        final boolean isSingleColor = (dataSet.C().size() == 1);

        if (isSingleColor) {
            this.c.setColor(dataSet.Q());
        }

        // j advances by four floats per bar, so j / 4 is the entry index used with dataSet.s and
        // v0.
        for (int j = 0; j < buffer.c(); j += 4) {

            // never render bars outside the view

            if (!a_5.t(buffer.b[j + 2])) {
                continue;
            }


            if (!a_5.u(buffer.b[j])) {
                break;
            }
            if (!isSingleColor) {
                // Set the color for the currently drawn value.
                this.c.setColor(dataSet.v0(j / 4));
            }

            /*
             * set gradients
             */
            sq barData = chart.getBarData();
            BarEntry entry = dataSet.s(j / 4);
            // An entry uses the D/o gradient when its c() is at or below barData.y(), or when its
            // k() is zero or less; otherwise it uses I0/I.
            boolean isNegative = entry.c() <= barData.y() || entry.k() <= 0.0;
            if(isNegative) {
                //负数时颜色
                this.c.setColor(Color.BLACK);
                // The gradient runs from the bar's top-left to its bottom-right corner, so it is
                // diagonal. MIRROR repeats it reflected beyond those points.
                this.c.setShader(new LinearGradient(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2], buffer.b[j + 3], dataSet.D(0), dataSet.o(0), Shader.TileMode.MIRROR));
            }else {
                this.c.setShader(new LinearGradient(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2], buffer.b[j + 3], dataSet.I0(0), dataSet.I(0), Shader.TileMode.MIRROR));
            }

            RectF rectF = new RectF(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2], buffer.b[j + 3]);
            // Half the bar width as radius makes the top a full curve. For example, a 20-wide bar
            // gives rx = 10, leaving no straight top segment.
            float rx = (buffer.b[j + 2] - buffer.b[j]) / 2f;
            // The returned Path is the shared clipPath, so it is drawn before the next call
            // rebuilds it.
            c.drawPath(createRoundedBarPath(rectF.left, rectF.top, rectF.right, rectF.bottom, rx, rx, true), this.c);

            if (drawBorder) {
                // The border is a plain rectangle, so its corners stay square around the rounded
                // fill.
                c.drawRect(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2], buffer.b[j + 3], borderPaint);
            }
        }
    }

    public void prepareBarRect(float x, float top, float bottom, float barWidthHalf, tr4 trans) {

        // barRect is shared and overwritten on each call; d reads it right after, through
        // setHighlightPosition.
        barRect.set(x - barWidthHalf, top, x
                + barWidthHalf, bottom);

        trans.n(barRect, b.getPhaseY());
    }

    /**
     * Sets the drawing position of the highlight object based on the given bar-rect.
     */
    public void setHighlightPosition(mk1 highlight, RectF barRect) {
        highlight.l(barRect.centerX(), barRect.top);
    }
    @Override
    public void f(Canvas c) {
        // if values are drawn
        if (h(chart)) {

            List<qm1> dataSets = chart.getBarData().g();
            final float valueOffsetPlus = k05.e(4.5f);
            boolean drawValueAboveBar = chart.b();

            for (int i = 0; i < chart.getBarData().f(); i++) {
                qm1 dataSet = dataSets.get(i);

                if (!j(dataSet))
                    continue;

                // apply the text-styling defined by the DataSet
                a(dataSet);

                boolean isInverted = chart.d(dataSet.N());

                // calculate the correct offset depending on the draw position of
                // the value
                float valueTextHeight = k05.a(this.f, "8");
                // Example, assuming k05.e(4.5f) = 4.5 and a text height of 10: drawn above,
                // positive values get -4.5 (above the top) and negative values get 14.5 (below the
                // bottom). Drawn inside, the two are 14.5 and -4.5.
                float posOffset = (drawValueAboveBar ? -valueOffsetPlus
                        : valueTextHeight + valueOffsetPlus);
                float negOffset = (drawValueAboveBar ? valueTextHeight + valueOffsetPlus
                        : -valueOffsetPlus);

                if (isInverted) {
                    // Inverted sets flip each offset and shift it by one text height. For example,
                    // -4.5 becomes 4.5 - 10 = -5.5.
                    posOffset = -posOffset - valueTextHeight;
                    negOffset = -negOffset - valueTextHeight;
                }

                // get the buffer
                qq buffer = buffers[i];

                final float phaseY = b.getPhaseY();

                // The object obtained here goes back through sb2.f at the end of each set. Its c
                // and d, after k05.e, are added to every icon position.
                sb2 iconsOffset = sb2.d(dataSet.O0());
                iconsOffset.c = k05.e(iconsOffset.c);
                iconsOffset.d = k05.e(iconsOffset.d);

                if (!dataSet.J0()) {

                    // The float bound follows the animation. For example, a 40-float buffer at
                    // phaseX 0.5 stops before j = 20, which is five bars.
                    for (int j = 0; j < buffer.b.length * b.getPhaseX(); j += 4) {
                        // The label x is the midpoint of the bar's left and right values.
                        float x = (buffer.b[j] + buffer.b[j + 2]) / 2f;

                        // Failing u ends the set; failing x or t skips only this bar.
                        if (!a_5.u(x))
                            break;

                        if (!a_5.x(buffer.b[j + 1]))
                            continue;

                        if (!a_5.t(x))
                            continue;

                        BarEntry entry = dataSet.s(j / 4);
                        float val = entry.c();

                        // Non-negative values anchor to the top value plus posOffset; negative
                        // values anchor to the bottom value plus negOffset. Icons use the same y.
                        if (dataSet.L())
                            e(c, dataSet.q(), val, entry, i, x,
                                    val >= 0 ?
                                            (buffer.b[j + 1] + posOffset) :
                                            (buffer.b[j + 3] + negOffset), dataSet.z(j / 4));

                        if (entry.b() != null && dataSet.i0()) {

                            Drawable icon = entry.b();

                            float px = x;
                            float py = val >= 0 ?
                                    (buffer.b[j + 1] + posOffset) :
                                    (buffer.b[j + 3] + negOffset);

                            px += iconsOffset.c;
                            py += iconsOffset.d;

                            k05.f(c, icon, (int)px, (int)py, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                        }
                    }

                } else {

                    tr4 trans = chart.a(dataSet.N());

                    int bufferIndex = 0;
                    int index = 0;

                    // index counts entries while bufferIndex counts floats. Stacked entries take 4
                    // * vals.length floats, so the two indices advance separately.
                    while (index < dataSet.N0() * b.getPhaseX()) {

                        BarEntry entry = dataSet.s(index);

                        float[] vals = entry.m();

                        // Every segment of a stack shares this x, taken from the entry's first
                        // group of four floats.
                        float x = (buffer.b[bufferIndex] + buffer.b[bufferIndex + 2]) / 2f;
                        int color = dataSet.z(index);
                        if (vals == null) {

                            if (!a_5.u(x))
                                break;

                            // A plain entry's label sits on its top value, offset by the sign of
                            // c().
                            if (a_5.x(buffer.b[bufferIndex + 1]) && a_5.t(x)) {

                                if (dataSet.L()) {
                                    e(c, dataSet.q(), entry.c(), entry, i, x,
                                            buffer.b[bufferIndex + 1] + (entry.c() >= 0 ? posOffset : negOffset),
                                            color);
                                }

                                if (entry.b() != null && dataSet.i0()) {

                                    Drawable icon = entry.b();

                                    float px = x;
                                    float py = buffer.b[bufferIndex + 1] + (entry.c() >= 0 ? posOffset : negOffset);

                                    px += iconsOffset.c;
                                    py += iconsOffset.d;

                                    k05.f(c, icon, (int)px, (int)py, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                }
                            }

                        } else {
                            // Only odd slots are filled with y values. Even slots stay 0 because x
                            // is already known.
                            float[] vals1 = new float[vals.length * 2];
                            float posY = 0f;
                            // Worked example with vals {3, -2, 4} and h() = 2: the y values become
                            // 3, -2 and 7, each then scaled by phaseY. negY ends at 0 and posY at
                            // 7.
                            float negY = -entry.h();

                            for (int idx = 0; idx < vals1.length; idx += 2) {

                                float value = vals[idx / 2];
                                float y;

                                // A zero value while either running total is still zero sits at 0
                                // and leaves both totals unchanged.
                                if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                                    // Take care of the situation of a 0.0 value, which overlaps a non-zero bar
                                    y = value;
                                } else if (value >= 0.0f) {
                                    posY += value;
                                    y = posY;
                                } else {
                                    y = negY;
                                    negY -= value;
                                }

                                vals1[idx + 1] = y * phaseY;
                            }

                            trans.k(vals1);

                            for (int k = 0; k < vals1.length; k += 2) {

                                float val = vals[k / 2];
                                // values below zero (or a zero stacked on positive values) are drawn below the bar
                                boolean drawBelow = (val == 0.0f && negY == 0.0f && posY > 0.0f) || val < 0.0f;
                                float y = vals1[k + 1] + (drawBelow ? negOffset : posOffset);

                                if (!a_5.u(x))
                                    break;

                                if (!a_5.x(y))
                                    continue;

                                if (!a_5.t(x))
                                    continue;

                                if (dataSet.L()) {
                                    e(c, dataSet.q(), vals[k / 2], entry, i,
                                            x, y, color);
                                }

                                if (entry.b() != null && dataSet.i0()) {

                                    Drawable icon = entry.b();

                                    float px = x;
                                    float py = y;

                                    px += iconsOffset.c;
                                    py += iconsOffset.d;

                                    k05.f(c, icon, (int)px, (int)py, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                }
                            }
                        }

                        if (vals == null) {
                            bufferIndex += 4;
                        } else {
                            // Example: a plain entry followed by a three-value stack moves
                            // bufferIndex from 0 to 4 and then to 16.
                            bufferIndex += 4 * vals.length;
                        }

                        index++;
                    }
                }

                sb2.f(iconsOffset);
            }
        }
    }


    @Override
    public void d(Canvas c, mk1[] indices) {

        sq barData = chart.getBarData();

        for (mk1 high : indices) {

            uq set = (uq) barData.e(high.c());

            // Highlights whose set index gives null, or whose set fails Q0(), are skipped.
            if (set == null || !set.Q0())
                continue;

            BarEntry e = set.g0(high.g(), high.i());

            if (!i(e, set))
                continue;

            // A stack segment is drawn only when the highlight's f() is a valid position and the
            // entry passes n(); otherwise the whole bar from c() down to 0 is used.
            boolean isStack = (high.f() >= 0 && e.n());

            tr4 trans = chart.a(set.N());

            RectF rectF;

            float line1 = 0;
            float line2 = 0;
            if (isStack) {

                if (chart.c()) {

                    // When chart.c() is true, the highlight covers the full stack span from i()
                    // down to -h() instead of one segment.
                    line1 = e.i();
                    line2 = -e.h();

                } else {
                    gj3 range = e.j()[high.f()];
                    float[] vals = e.m();
                    float posY = 0f;
                    float negY = -e.h();
                    // The walk replays the stacking up to index f(). With vals {3, -2, 4}, h() = 2
                    // and f() = 2, it ends with line1 = 7 and line2 = 3, the top segment.
                    for (int k = 0; k <= high.f(); k++) {
                        float value = vals[k];
                        if (value < 0f) {
                            line1 = negY - value;
                            line2 = negY;
                            negY -= value;
                        } else {
                            line1 = posY + value;
                            line2 = posY;
                            posY += value;
                        }
                    }
                }
            } else {
                line1 = e.c();
                line2 = 0;

            }

            prepareBarRect(e.f(), line1, line2, barData.x() / 2f, trans);
            // This must follow prepareBarRect, since both use the shared barRect.
            setHighlightPosition(high, barRect);

            rectF = barRect;
            d.setColor(set.L0());
            // The highlight gradient runs corner to corner like the bars, but its colors are l1()
            // and m1(), and it is drawn with the paint field d.
            d.setShader(new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom, set.l1(), set.m1(), Shader.TileMode.MIRROR));
            float rx = (rectF.right - rectF.left) / 2f;
            c.drawPath(createRoundedBarPath(rectF.left, rectF.top, rectF.right, rectF.bottom, rx, rx, true), d);
        }
    }

    /**
     * 绘制圆角矩形
     * When {@code conformToOriginalPost} is true only the top corners are rounded.
     */
    public final Path createRoundedBarPath(float left, float top, float right, float bottom, float rx, float ry, boolean conformToOriginalPost) {
        this.clipPath.reset();
        // Negative radii become 0. Each radius is then capped at half the width or height, so the
        // curves never cross.
        float cornerX = rx < 0.0f ? 0.0f : rx;
        float cornerY = ry < 0.0f ? 0.0f : ry;
        float width = right - left;
        float height = bottom - top;
        if (cornerX > width / 2.0f) {
            cornerX = width / 2.0f;
        }
        if (cornerY > height / 2.0f) {
            cornerY = height / 2.0f;
        }
        float innerWidth = width - (cornerX * 2.0f);
        float innerHeight = height - (2.0f * cornerY);
        // The path starts on the right edge below the top-right curve and runs counter-clockwise.
        // For example, with left 0, top 0, right 20, bottom 100 and radius 10, it goes (20,10)
        // curve (10,0), curve (0,10), then line (0,90).
        this.clipPath.moveTo(right, top + cornerY);
        this.clipPath.rQuadTo(0.0f, -cornerY, -cornerX, -cornerY);
        this.clipPath.rLineTo(-innerWidth, 0.0f);
        this.clipPath.rQuadTo(-cornerX, 0.0f, -cornerX, cornerY);
        this.clipPath.rLineTo(0.0f, innerHeight);
        if (conformToOriginalPost) {
            // Square bottom: for the same example, the path goes on to (0,100), (20,100) and
            // (20,90) before rising back to (20,10) and closing.
            this.clipPath.rLineTo(0.0f, cornerY);
            this.clipPath.rLineTo(width, 0.0f);
            this.clipPath.rLineTo(0.0f, -cornerY);
        } else {
            this.clipPath.rQuadTo(0.0f, cornerY, cornerX, cornerY);
            this.clipPath.rLineTo(innerWidth, 0.0f);
            this.clipPath.rQuadTo(cornerX, 0.0f, cornerX, -cornerY);
        }
        this.clipPath.rLineTo(0.0f, -innerHeight);
        this.clipPath.close();
        // The same Path instance is returned on every call, so a caller must use it before calling
        // this method again.
        return this.clipPath;
    }
}
