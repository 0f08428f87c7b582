/*
 * Callback that receives three integer values in one call.
 */
package unnamed;

public interface OnValuesChangedListener {
    void onValuesChanged(int value1, int value2, int value3);
}
