/*
 * Callback given a list item's group, child and flat positions along with its view.
 */
package unnamed;

import android.view.View;

public interface ItemViewCallback {
    void onItemView(int groupPosition, int childPosition, int flatPosition, View viewTemplate);
}
