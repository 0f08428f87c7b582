/*
 * Reports whether a RecyclerView's first item is fully visible, which counts as being scrolled to
 * the top.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollUtils {
    public static boolean isAtTop(@NonNull RecyclerView recyclerView){
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager)
            return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0;
        // Any other layout manager, or no manager at all, gives false.
        return false;
    }
}
