/*
 * Callbacks receiving a RecyclerView holder when it is bound, and when it is attached within a
 * parent.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerEventListener {
    void onViewHolderBound(RecyclerView.ViewHolder holder);

    void onViewHolderAttached(RecyclerView parent, RecyclerView.ViewHolder holder);
}
