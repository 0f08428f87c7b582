/*
 * Shortens a stack trace toward maxDepth elements. The given filters run in order only while the
 * trace is still longer than maxDepth, and a DepthLimitFilter built with the same depth gets
 * whatever remains too long.
 */
package unnamed;

public class StackTraceTrimmer implements StackTraceFilter {


    public final int maxDepth;

    public final StackTraceFilter filters[];

    public final DepthLimitFilter trimmer;

    public StackTraceTrimmer(final int depth, final StackTraceFilter ... filters) {
        this.maxDepth = depth;
        this.filters = filters;
        this.trimmer = new DepthLimitFilter(depth);
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] elements) {
        if (elements.length<=maxDepth) {
            return elements;
        }
        // Example with maxDepth 10 and 25 elements: if the first filter returns 8, the loop stops,
        // and neither the later filters nor the trimmer run.
        for (final StackTraceFilter filter: filters) {
            if (elements.length<=maxDepth) {
                break;
            }
            elements = filter.filter(elements);
        }
       if (elements.length>maxDepth) {
           elements = trimmer.filter(elements);
       }
       return elements;
    }

}
