/*
 * Forwards RecyclerView adapter lifecycle events. When the adapter implements an extended
 * interface the position is passed along; otherwise the standard position-less callback runs.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AdapterDispatch {

    /**
     * The return value comes from whichever callback runs; for a standard adapter it tells
     * RecyclerView whether to recycle the holder anyway.
     */
    public static boolean dispatchFailedToRecycle(@NonNull RecyclerView.Adapter adapter, @NonNull RecyclerView.ViewHolder holder, int position) {
        if (adapter instanceof ExtendedAdapter) {
            return ((ExtendedAdapter) adapter).onFailedToRecycleView(holder, position);
        } else {
            return adapter.onFailedToRecycleView(holder);
        }
    }

    public static void dispatchAttachedToWindow(@NonNull RecyclerView.Adapter adapter, @NonNull RecyclerView.ViewHolder holder, int position) {
        if (adapter instanceof ExtendedAdapter) {
            ((ExtendedAdapter) adapter).onViewAttachedToWindow(holder, position);
        } else {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    public static void dispatchDetachedFromWindow(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        if (adapter instanceof ExtendedAdapter) {
            ((ExtendedAdapter) adapter).onViewDetachedFromWindow(holder, position);
        } else {
            adapter.onViewDetachedFromWindow(holder);
        }
    }

    public static void dispatchViewRecycled(@NonNull RecyclerView.Adapter adapter, @NonNull RecyclerView.ViewHolder holder, int position) {
        // Recycling checks ViewRecycleAware rather than ExtendedAdapter, so an adapter must
        // implement that interface separately to receive the position here.
        if (adapter instanceof ViewRecycleAware) {
            ((ViewRecycleAware) adapter).onViewRecycled(holder, position);
        } else {
            adapter.onViewRecycled(holder);
        }
    }
}
