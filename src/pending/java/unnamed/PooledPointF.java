/*
 * Holds a float x/y point drawn from a shared pool of 256 instances, so a new object is not
 * allocated for each use. obtain takes an instance from the pool and overwrites both coordinates,
 * and recycle hands it back. A caller must stop using a point once it has been recycled.
 */
package unnamed;

public final class PooledPointF extends Pool.Poolable {
    public float x;
    public float y;
    public static Pool<PooledPointF> pool;

    public PooledPointF() {
    }

    public static PooledPointF obtain(float x, float y) {
        PooledPointF pointF = pool.get();
        pointF.x = x;
        pointF.y = y;
        return pointF;
    }

    public static void recycle(PooledPointF ref) {
        pool.recycle(ref);
    }

    @Override
    public Pool.Poolable newInstance() {
        // Returns a new zero point for the pool.
        return new PooledPointF(0.0F, 0.0F);
    }

    public PooledPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else {
            if (obj instanceof PooledPointF) {
                PooledPointF other = (PooledPointF) obj;
                // Coordinates are compared with ==, so two points are equal only when both values
                // match exactly.
                if (this.x == other.x && this.y == other.y) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(this.x) ^ Float.floatToIntBits(this.y);
    }

    @Override
    public String toString() {
        // Joins x and y with "x", so a point at 1 and 2 prints as 1.0x2.0.
        return this.x + "x" + this.y;
    }

    static {
        // Runs when the class is first used, so the pool exists before any obtain call; the zero
        // point serves as the template instance.
        pool = Pool.create(256, new PooledPointF(0.0F, 0.0F));
        pool.setReplenishPercentage(0.5F);
    }
}
