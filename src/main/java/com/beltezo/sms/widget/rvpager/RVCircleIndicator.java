package com.beltezo.sms.widget.rvpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** One dot a page of a paged grid, the selected page's dot darker; follows the grid's adapter. */
public class RVCircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    private int pageCount;
    private int selectedPage;

    /** Recounts the pages when the grid's items change. */
    public final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updatePageCount();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updatePageCount();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updatePageCount();
        }
    };

    public RVCircleIndicator(Context context) {
        this(context, null);
    }

    public RVCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindRecyclerView(RecyclerView recyclerView, PagerGridSnapHelper snapHelper) {
        this.recyclerView = recyclerView;
        updatePageCount();
    }

    public void setSelectedPage(int page) {
        selectedPage = page;
        invalidate();
    }

    public int getPageCount() {
        return pageCount;
    }

    private void updatePageCount() {
        if (recyclerView == null || recyclerView.getAdapter() == null
                || !(recyclerView.getLayoutManager() instanceof PagerGridLayoutManager)) {
            return;
        }
        int perPage = ((PagerGridLayoutManager) recyclerView.getLayoutManager()).getItemsPerPage();
        pageCount = (recyclerView.getAdapter().getItemCount() + perPage - 1) / perPage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = 3 * getResources().getDisplayMetrics().density;
        float gap = radius * 4;
        float start = (getWidth() - gap * (pageCount - 1)) / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == selectedPage ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + i * gap, getHeight() / 2f, radius, paint);
        }
    }
}
