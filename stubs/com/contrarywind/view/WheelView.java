package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wheel library's WheelView: a vertical list of texts with the current item in
 * the middle row; dragging moves the current item by whole rows.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int rowHeight;
    private List<String> items = new ArrayList<>();
    private int currentItem;
    private float downY;
    private int downItem;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(17 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        rowHeight = (int) (44 * density);
    }

    public void setItems(List<String> items) {
        this.items = items;
        setCurrentItem(currentItem);
    }

    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), rowHeight * VISIBLE_ROWS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        int middle = VISIBLE_ROWS / 2;
        for (int row = 0; row < VISIBLE_ROWS; row++) {
            int index = currentItem + row - middle;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            paint.setColor(row == middle ? Color.BLACK : Color.GRAY);
            float baseline = row * rowHeight + (rowHeight - paint.ascent() - paint.descent()) / 2f;
            canvas.drawText(items.get(index), cx, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                return true;
            case MotionEvent.ACTION_MOVE:
                setCurrentItem(downItem - Math.round((event.getY() - downY) / rowHeight));
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) < rowHeight / 2f) {
                    // a tap on a row above or below the middle selects that row
                    setCurrentItem(currentItem + (int) (event.getY() / rowHeight) - VISIBLE_ROWS / 2);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
