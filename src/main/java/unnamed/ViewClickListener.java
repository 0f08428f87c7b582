/*
 * Single-method callback that receives the View that was clicked.
 */
package unnamed;

import android.view.View;

/**
 * 视图点击回调。
 */
public interface ViewClickListener {
    void onViewClicked(View view);
}
