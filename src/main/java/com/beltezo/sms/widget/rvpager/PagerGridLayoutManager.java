package com.beltezo.sms.widget.rvpager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid shown page by page: rows × columns items a page, pages side by side (orientation 1,
 * horizontal) or one under another. The listener hears the page count and the page in view.
 */
public class PagerGridLayoutManager extends GridLayoutManager {

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelected(int pageIndex);
    }

    private final int rows;
    private final int columns;
    private PageListener pageListener;
    private int pageSize = -1;
    private int pageIndex = -1;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        super(null, orientation == 1 ? rows : columns, orientation == 1 ? HORIZONTAL : VERTICAL, false);
        this.rows = rows;
        this.columns = columns;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public int getItemsPerPage() {
        return rows * columns;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int size = (state.getItemCount() + getItemsPerPage() - 1) / getItemsPerPage();
        if (size != pageSize) {
            pageSize = size;
            if (pageListener != null) pageListener.onPageSizeChanged(size);
        }
        updatePage();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) updatePage();
    }

    private void updatePage() {
        int first = findFirstCompletelyVisibleItemPosition();
        int index = first < 0 ? 0 : first / getItemsPerPage();
        if (index != pageIndex) {
            pageIndex = index;
            if (pageListener != null) pageListener.onPageSelected(index);
        }
    }
}
