package unnamed;

/**
 * Filters can be chained, with each one receiving the previous filter's output.
 */
public interface StackTraceFilter {
    /**
     * filters an input stack trace
     *
     * @param stackTrace original stack trace
     * @return filtered stack trace
     */
    StackTraceElement[] filter(final StackTraceElement[] stackTrace);
}
