package unnamed;

/**
 * Shifts a point between the two map datums the map apps take: GCJ-02 (Amap, Tencent) and
 * Baidu's BD-09. Each answer is {latitude, longitude}. Which datum each shift starts from is read
 * from MapNavigator's calls: each map app gets its own datum, shifted from the other one.
 */
public final class CoordinateTransformer {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordinateTransformer() {
    }

    /** A GCJ-02 point as BD-09. */
    public static double[] toBaiduCoordinate(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /** A BD-09 point as GCJ-02. */
    public static double[] toGcjCoordinate(double lat, double lon) {
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
