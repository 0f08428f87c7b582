/*
 * Base for change animations in an advrecyclerview item animator, where one change pairs an old
 * and a new view holder. Subclasses supply animateChange, animateOldChange and animateNewChange. t
 * starts the new holder's part before the old one's, l ends parts early, and g and e report start
 * and finish to a, along with whether the holder is the new one.
 */
package unnamed;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.BaseItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.impl.BaseItemAnimationManager;

public abstract class ChangeItemAnimManager extends BaseItemAnimationManager<ChangeAnimationInfo> {

    public ChangeItemAnimManager(BaseItemAnimator animator) {
        super(animator);
    }

    public abstract boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop);

    public long getChangeDuration() {
        return a.getChangeDuration();
    }

    @Override
    public void t(ChangeAnimationInfo item) {
        RecyclerView.ViewHolder newItem = item.newHolder;
        // Each side runs only when its holder and itemView are present, so a change with a single
        // holder animates just that side.
        if (newItem != null) {
            if (newItem.itemView != null) {
                animateNewChange(item);
            }
        }
        RecyclerView.ViewHolder prevItem = item.oldHolder;
        if (prevItem != null) {
            if (prevItem.itemView != null) {
                animateOldChange(item);
            }
        }
    }

    public abstract void animateOldChange(ChangeAnimationInfo item);

    public abstract void animateNewChange(ChangeAnimationInfo item);

    @Override
    public boolean l(ChangeAnimationInfo item, RecyclerView.ViewHolder keepThis) {
        final RecyclerView.ViewHolder item1 = item.newHolder;
        // A null keepThis ends both sides; otherwise only the side holding that exact holder is
        // ended.
        if (item1 != null && (keepThis == null || item1 == keepThis)) {
            r(item, item1);

            e(item, item.newHolder);
            // Clearing comes after e because e decides isChangeNew by comparing against
            // item.newHolder; clearing first would report the new holder as the old one.
            item.clear(item.newHolder);
        }
        final RecyclerView.ViewHolder item2 = item.oldHolder;
        if (item2 != null && (keepThis == null || item2 == keepThis)) {
            r(item, item2);

            e(item, item.oldHolder);
            item.clear(item.oldHolder);
        }

        // True once neither holder remains, meaning the whole change entry has finished.
        return item.newHolder == null && item.oldHolder == null;
    }

    @Override
    public void g(ChangeAnimationInfo item, RecyclerView.ViewHolder viewHolder) {
        if (d()) {
            Log.d("ARVItemChangeAnimMgr", "dispatchChangeStarting(" + viewHolder + ")");
        }
        final boolean isChangeNew = viewHolder == item.newHolder;
        a.dispatchChangeStarting(viewHolder, isChangeNew);
    }

    @Override
    public void e(ChangeAnimationInfo item, RecyclerView.ViewHolder viewHolder) {
        if (d()) {
            Log.d("ARVItemChangeAnimMgr", "dispatchChangeFinished(" + viewHolder + ")");
        }
        final boolean isChangeNew = viewHolder == item.newHolder;
        a.dispatchChangeFinished(viewHolder, isChangeNew);
    }
}
