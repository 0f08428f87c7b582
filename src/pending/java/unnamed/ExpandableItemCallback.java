/*
 * Declares the checks and notifications for dragging and swiping rows in a RecyclerView split into
 * groups and children, with separate view holder types for each. The can... and get...Result
 * methods decide whether a move, drop or swipe is allowed or what it yields, and the two
 * on...Moved methods report completed moves.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public interface ExpandableItemCallback<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder> {

    boolean canExpandGroup(int fromGroupPosition, int toGroupPosition);

    boolean canDropGroup(GVH groupHolder, int fromGroupPosition, int fromChildPosition,
             int toGroupPosition);

    boolean canDropChild(int fromGroupPosition, int fromChildPosition, int toGroupPosition,
             int toChildPosition);

    ActionResult getGroupSwipeResult(GVH groupHolder, int groupPosition);

    boolean canSwipeChild(CVH childHolder, int groupPosition, int childPosition,
             int direction, int offset);

    ActionResult getChildSwipeResult(CVH childHolder, int groupPosition, int childPosition);


    void onGroupMoved(int fromGroupPosition, int toGroupPosition);

    /**
     * The child position comes before the group position here, the reverse of the order used in
     * canDropChild.
     */
    void onChildMoved(int fromChildPosition, int fromGroupPosition, int toChildPosition, int toGroupPosition);
}
