/*
 * Stores the settings of an operator whose input and output have the same element type: a
 * capacity, whether errors are delayed, whether flushing is eager, and a backpressure strategy.
 * The source goes to the superclass unchanged.
 */
package unnamed;

public final class CountedOperator<T> extends BaseOperator<T, T> {

    public final int capacity;

    public final boolean delayError;

    public final boolean eagerFlush;

    public final BackpressureStrategy strategy;

    public CountedOperator(BufferedFlowable<T> source, int capacity, boolean delayError, boolean eagerFlush, BackpressureStrategy strategy) {
        super(source);
        this.capacity = capacity;
        this.delayError = delayError;
        this.eagerFlush = eagerFlush;
        this.strategy = strategy;
    }

}
