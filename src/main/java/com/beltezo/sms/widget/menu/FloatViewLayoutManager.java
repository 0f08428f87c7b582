/*
 * Keeps a registry of floating layouts, and when one is dropped after a drag, moves every other
 * visible layout it now overlaps above or below it. register attaches a MoveListener to each new
 * layout. Its onMoveFinished builds the dragged view's rectangle at the drop point and tests it
 * with isOverlapping against each other layout's corrected location. An overlapped layout is
 * animated to FloatViewEngine.offsetX over 500 ms, so stacked layouts share the engine's x.
 */
package com.beltezo.sms.widget.menu;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtil;

/**
 * 浮动View共用Manager,为了处理多个浮动View的堆叠显示
 */
public class FloatViewLayoutManager {
    public static FloatViewLayoutManager instance;
    public List<FloatViewLayout> layouts = new ArrayList<>();

    /**
     * Lazy singleton guarded by the class lock.
     */
    public synchronized static FloatViewLayoutManager getInstance() {
        if (instance == null) {
            instance = new FloatViewLayoutManager();
        }
        return instance;
    }

    /**
     * A layout already in the list is ignored, so it gets this listener only once. unregister
     * removes the layout from the list but leaves its listener in place.
     */
    public void register(FloatViewLayout layout) {
        if (!layouts.contains(layout)) {
            layouts.add(layout);
            layout.setMoveListener(new FloatViewLayout.MoveListener() {
                // Read once per listener on the first drop; 0 means not yet read.
                public int screenHeight;

                @Override
                public void onMoveFinished(FloatViewLayout dragLayout, float originOffsetX, float originOffsetY) {
                    if (screenHeight == 0) {
                        screenHeight = DimensionUtil.getScreenHeight(dragLayout.getContext());
                    }
                    Rect otherRect = new Rect();
                    Rect curRect = new Rect();
                    View view = dragLayout.getFloatView();
                    // The dragged view's current size, placed at the drop offsets.
                    curRect.set((int) originOffsetX, (int) originOffsetY, (int) originOffsetX + view.getWidth(),
                            (int) originOffsetY + view.getHeight());

                    // Walks the live list by index; the dragged layout and hidden layouts are
                    // skipped.
                    for (int i = 0; i < layouts.size(); i++) {
                        FloatViewLayout layout = layouts.get(i);
                        if (layout != dragLayout && layout.isShown()) {
                            int otherCorrectLocation[] = layout.getCorrectLocation();
                            otherRect.set(otherCorrectLocation[0], otherCorrectLocation[1],
                                    otherCorrectLocation[0] + layout.getFloatView().getWidth(),
                                    otherCorrectLocation[1] + layout.getFloatView().getHeight());
                            // The other layout's new y is the drop y plus the other view's
                            // measured height, flipped above when that passes the screen height
                            // minus three times the dragged height. Example: screen 1920, height
                            // 80, drop y 1650: 1730 is over the 1680 limit, so it moves to 1570.
                            if (isOverlapping(otherRect, curRect)) {
                                // 移动上/下方
                                float offsetY = layout.getFloatView()
                                        .getMeasuredHeight() + originOffsetY;
                                // 如果移动到下方超出屏幕范围，反向操作移动到上方
                                if (offsetY > (screenHeight - curRect.height() * 3)) {
                                    offsetY = originOffsetY - layout.getFloatView()
                                            .getMeasuredHeight();
                                }
                                layouts.get(i).moveTo(FloatViewEngine.offsetX, (int) offsetY,
                                        500);
                            }
                        }
                    }
                }

                @Override
                public void onMoving(FloatViewLayout dragLayout, float originOffsetX,
                              float originOffsetY) {

                }
            });
        }
    }

    /**
     * 两个矩形相交的条件：x轴方向与y轴方向均有重叠
     */
    public boolean isOverlapping(Rect o, Rect c) {
        // The inequalities are strict, so rectangles that only share an edge do not overlap. For
        // example, o.left 0 with width 100 and c.left 100 gives 100 > 100, which is false.
        return o.left + o.width() > c.left && o.left < c.left + c.width() && o.top + o.height() > c.top && o.top < c.top + c.height();
    }


    public void unregister(FloatViewLayout layout) {
        layouts.remove(layout);
    }

}
