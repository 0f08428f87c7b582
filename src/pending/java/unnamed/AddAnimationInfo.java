/*
 * Holds the RecyclerView view holder of an add animation, where setHolder releases the holder
 * rather than assigning one.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class AddAnimationInfo extends ItemAnimationInfo {
    public RecyclerView.ViewHolder holder;

    public AddAnimationInfo(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void setHolder(RecyclerView.ViewHolder holder) {
        // Compared by reference: the same instance clears the field to null, and any other holder,
        // including null, changes nothing.
        if (this.holder == holder) {
            this.holder = null;
        }
    }

    @Override
    public RecyclerView.ViewHolder getHolder() {
        return holder;
    }

    @Override
    public String toString() {
        return "AddAnimationInfo{" +
                "holder=" + holder +
                '}';
    }

}
