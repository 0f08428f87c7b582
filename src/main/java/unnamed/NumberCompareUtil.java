package unnamed;

/** Comparison of double amounts, which carry at most two decimals: equal when they differ by less than a cent's tenth. */
public class NumberCompareUtil {
    private static final double EPSILON = 0.001;

    public static boolean isEqual(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }
}
