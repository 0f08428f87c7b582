/*
 * Holds two mutable static defaults, a count limit of 1000 and an angle limit of 180, read through
 * static getters.
 */
package unnamed;

public class Defaults {
    public static int maxCount = 1000;
    public static float maxAngle = 180.f;

    public static int getMaxCount() {
        return maxCount;
    }

    public static float getMaxAngle() {
        return maxAngle;
    }
}
