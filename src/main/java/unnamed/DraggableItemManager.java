package unnamed;

import android.graphics.drawable.NinePatchDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

/**
 * Drag-to-reorder for a RecyclerView (advrecyclerview's drag-drop manager), with drag and swipe
 * switches: a wrapped adapter handles drags only while drag is enabled.
 */
public class DraggableItemManager {
    public final RecyclerViewDragDropManager dragDropManager = new RecyclerViewDragDropManager();
    public boolean dragEnabled;
    public boolean swipeEnabled;

    public void setDraggingShadow(NinePatchDrawable drawable) {
        dragDropManager.setDraggingItemShadowDrawable(drawable);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter createWrappedAdapter(RecyclerView.Adapter adapter) {
        return dragEnabled ? dragDropManager.createWrappedAdapter(adapter) : adapter;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        if (dragEnabled) {
            dragDropManager.attachRecyclerView(recyclerView);
        }
    }
}
