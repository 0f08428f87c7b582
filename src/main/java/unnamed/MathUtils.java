package unnamed;

public class MathUtils {

    /** Equal within 1e-6, for amounts held as doubles. */
    public static boolean almostEqualDouble(double a, double b) {
        return Math.abs(a - b) < 1e-6;
    }

    public static int halveInt(int value) {
        return value / 2;
    }
}
