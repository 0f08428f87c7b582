package unnamed;

/**
 * Receives three int values in one call, in the caller's order.
 */
public interface OnValuesChangedListener {
    void onValuesChanged(int i, int i2, int i3);
}
