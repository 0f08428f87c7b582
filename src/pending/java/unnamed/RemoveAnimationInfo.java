/*
 * Keeps one RecyclerView view holder for ItemAnimationInfo; clearIfHolder nulls it only when given
 * that same instance, compared by identity, after which getHolder returns null and toString shows
 * holder=null.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class RemoveAnimationInfo extends ItemAnimationInfo {
    public RecyclerView.ViewHolder holder;

    public RemoveAnimationInfo(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void clearIfHolder(RecyclerView.ViewHolder viewHolder) {
        if (this.holder == viewHolder) {
            this.holder = null;
        }
    }

    @Override
    public RecyclerView.ViewHolder getHolder() {
        return this.holder;
    }

    @Override
    public String toString() {
        return "RemoveAnimationInfo{holder=" + this.holder + '}';
    }
}
