/*
 * Base for move animations in an advrecyclerview item animator, forwarding move start and finish
 * through a.dispatchMoveStarting and a.dispatchMoveFinished. Subclasses supply animateMoveItem.
 */
package unnamed;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.BaseItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.impl.BaseItemAnimationManager;

public abstract class MoveAnimationManager
        extends BaseItemAnimationManager<MoveInfo> {
    
    public MoveAnimationManager(BaseItemAnimator animator) {
        super(animator);
    }
    
    /**
     * Logs only when d() is true, then reports the move as starting.
     */
    @Override
    public void g(MoveInfo item, RecyclerView.ViewHolder holder) {
        if (d()) {
            Log.d("ARVItemMoveAnimMgr", "dispatchMoveStarting(" + holder + ")");
        }
        
        a.dispatchMoveStarting(holder);
    }
    
    @Override
    public void e(MoveInfo item, RecyclerView.ViewHolder holder) {
        if (d()) {
            Log.d("ARVItemMoveAnimMgr", "dispatchMoveFinished(" + holder + ")");
        }
        
        a.dispatchMoveFinished(holder);
    }
    
    public long moveDurationMillis() {
        return a.getMoveDuration();
    }
    
    /**
     * Returns false when the item has no holder or a different non-null holder is given; a null
     * holder matches any item. Otherwise it runs r on the item's holder and then reports the move
     * finished through e.
     */
    @Override
    public boolean l(MoveInfo item, RecyclerView.ViewHolder holder) {
        final RecyclerView.ViewHolder targetViewHolder = item.holder;
        
        if (targetViewHolder == null || (holder != null && targetViewHolder != holder)) {
            return false;
        }
        
        r(item, targetViewHolder);
        e(item, item.holder);
        item.setHolder(item.holder);
        
        return true;
    }
    
    public abstract boolean animateMoveItem(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);
}
