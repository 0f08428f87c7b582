/*
 * Draws a one-pixel divider after each item of a RecyclerView, using the divider colour from
 * resources. getItemOffsets reserves dividerSize pixels below each item (vertical lists) or to its
 * right (horizontal lists), and onDraw paints a filled rectangle into that gap for every child
 * currently attached to the parent. The orientation chosen in the constructor decides both the
 * offset side and the draw routine.
 */
package com.beltezo.sms.ui.account.annualfee;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.sms.pro.huawei.R;

public class ListItemDecoration extends RecyclerView.ItemDecoration {
    public int orientation;
    public int dividerSize = 1;
    public Paint dividerPaint;

    public ListItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // Any value other than the two OrientationHelper constants throws at construction time, so
        // the later if/else branches only ever see these two.
        if (orientation != OrientationHelper.VERTICAL && orientation != OrientationHelper.HORIZONTAL) {
            throw new IllegalArgumentException("请传入正确的参数");
        }
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(R.color.divider_color));
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置分割线的大小
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == OrientationHelper.VERTICAL) {
            // Only the bottom (vertical) or right (horizontal) edge gets space, so the first item
            // has no divider above it but the last one does get one after it.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    /**
     * 这里绘制分割线的颜色
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == OrientationHelper.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 绘制横向 item 分割线
     */
    public final void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just past the child's right margin; for example, right 300 and
            // rightMargin 4 give a strip from x=304 to 305, spanning the parent's height inside
            // its padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    /**
     * 绘制竖向 item 分割线
     */
    public final void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A child with bottom 200 and bottomMargin 8 gets a divider from y=208 to 209,
            // spanning the parent's width inside its left and right padding.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
