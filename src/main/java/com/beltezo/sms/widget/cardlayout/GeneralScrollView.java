/*
 * Tells its drag-scroll base class whether a drag may go ahead, based on the scroll position of
 * the registered ListView or RecyclerView child.
 */
package com.beltezo.sms.widget.cardlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ScrollUtils;

/**
 * 设置目标ViewGroup对象（ListView或RecyclerView），
 * 根据其滚动位置判断拖动状态
 */
public class GeneralScrollView extends BaseDragScrollView {

    public ViewGroup scrollableChild;

    public GeneralScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With no child registered, every direction is allowed. A ListView allows only a request with
     * directionDown false and only at offset 0. A RecyclerView ignores the direction and reports
     * whether it is at its top, and any other ViewGroup is refused.
     */
    @Override
    public boolean canScrollDirection(boolean directionDown) {
        if (scrollableChild == null) {
            return true;
        }
        if (scrollableChild instanceof ListView) {
            ListView mListView = (ListView) scrollableChild;
            int swipeTopY = getListScrollY(mListView);
            return !directionDown && swipeTopY == 0;
        }

        if (scrollableChild instanceof RecyclerView) {
            return ScrollUtils.isAtTop((RecyclerView) scrollableChild);
        }
        return false;
    }

    /**
     * Estimates the offset as the rows above times the first child's height, plus how far that
     * child is scrolled off. For example, position 3, height 100 and top -40 give 340, which holds
     * only when all rows are the same height.
     */
    public final int getListScrollY(ListView mListView) {
        if (mListView != null) {
            View topChild = mListView.getChildAt(0);
            if (topChild == null) {
                return 0;
            } else {
                int firstVisiblePosition = mListView.getFirstVisiblePosition();
                int top = topChild.getTop();
                return -top + firstVisiblePosition * topChild.getHeight();
            }
        } else {
            return 0;
        }
    }

    public void setScrollableChildView(ViewGroup vg) {
        scrollableChild = vg;
    }
}
