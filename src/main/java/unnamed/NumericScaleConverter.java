/*
 * Linear conversions between two pairs of scales, each pair being exact inverses: x maps to
 * (x-8)*3+25 and back, and x maps to (x-30)*3.62+194 and back.
 */
package unnamed;

public class NumericScaleConverter {
    //8 转25
    public static double convert8To25(double value) {
        double result = 0.0;
        // An input of exactly 0.0 returns 0.0 without going through the formula. Example: 10 gives
        // (10-8)*3+25 = 31, and convert25To8(31) gives back 10.
        if (value != 0.0) {
            result = (value - 8.0) * 3.0 + 25.0;
        }
        return result;
    }
    //25 转8
    public static double convert25To8(double value) {
        double result = 0.0;
        if (value != 0.0) {
            result = (value - 25.0) / 3.0 + 8.0;
        }
        return result;
    }

    //194 转30
    public static double convert194To30(double value) {
        double result = 0.0;
        if (value != 0.0) {
            result = (value - 194.0) / 3.62 + 30.0;
        }
        return result;
    }

    //30 转194
    public static double convert30To194(double value) {
        double result = 0.0;
        if (value != 0.0) {
            result = (value - 30.0) * 3.62 + 194.0;
        }
        return result;
    }

}
