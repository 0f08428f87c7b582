package unnamed;

/**
 * Base type whose operators wrap this source in a new operator object and pass it through
 * RxJavaPlugins.onAssembly. Every returned flowable is therefore the hooked result rather than the
 * raw wrapper.
 */
public abstract class BufferedFlowable<T> {
    // 默认缓冲区大小，可由系统属性 rx2.buffer-size 指定，至少为 1
    public static final int DEFAULT_BUFFER_SIZE = Math.max(1, Integer.getInteger("rx2.buffer-size", 128));

    public static int defaultBufferSize() {
        return DEFAULT_BUFFER_SIZE;
    }

    public final BufferedFlowable<T> buffer() {
        // Bounded buffer of the default size with the async flag on.
        return bufferWith(defaultBufferSize(), false, true);
    }

    public final BufferedFlowable<T> bufferWith(int initialCapacity,
                                                boolean unbounded, boolean useAsyncBuffer) {
        ObjectHelper.verifyPositive(initialCapacity, "bufferSize");
        // Argument order differs from the parameters: useAsyncBuffer goes before unbounded. A size
        // of zero or below is rejected by verifyPositive.
        return RxJavaPlugins.onAssembly(new CountedOperator<T>(this, initialCapacity, useAsyncBuffer, unbounded, Functions.EMPTY_ACTION));
    }

    public final BufferedFlowable<T> serialize() {
        return RxJavaPlugins.onAssembly(new SerializedFlowable<T>(this));
    }

    public final BufferedFlowable<T> hideSource() {
        return RxJavaPlugins.onAssembly(new HiddenSourceFlowable<T>(this));
    }
}
