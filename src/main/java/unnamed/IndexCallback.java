package unnamed;

/**
 * Callback that receives an index.
 */
public interface IndexCallback {

    /**
     * Receives one index; this interface puts no range on it.
     */
    void onIndex(int index);

}
