package unnamed;

/**
 * Policy applied when a buffer is full: supply missing values, signal an error,
 * keep buffering, or drop elements.
 */
public enum OverflowStrategy {

    /**
     * Each constant's ordinal follows this order, so reordering changes stored or compared
     * ordinals.
     */
    MISSING,

    ERROR,

    BUFFER,

    DROP,

    LATEST
}
