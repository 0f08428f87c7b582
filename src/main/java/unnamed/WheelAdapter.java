package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Classes implementing this interface provide a list of data for the {@link WheelView}.
 */
public interface WheelAdapter {

    /**
     * Returns the number of items in wheel.
     */
    int getCount();

    /**
     * Returns the view for wheel item.
     */
    View getView (int position, View convertView, ViewGroup parent);

    /**
     * Returns drop-down view for each wheel item.
     */
    View getDropDownView(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     */
  void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
