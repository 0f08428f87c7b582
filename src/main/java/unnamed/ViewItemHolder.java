/*
 * Plain holder pairing a list position with its item View; getExtraInfo always returns null.
 */
package unnamed;

import android.view.View;

public class ViewItemHolder {
    public int position;
    public View itemView;

    public ExtraInfo getExtraInfo() {
        return null;
    }

    public int getPosition() {
        return position;
    }

    public View getItemView() {
        return itemView;
    }
}
