/*
 * Mutable point with double x and y. A static pool is built once from 64 and a zero point. obtain
 * overwrites the coordinates of the object that pool.b() returns, and recycle passes a point to
 * pool.c.
 */
package unnamed;

public class PointD extends dy2.a {
    public double x;
    public double y;
    public static dy2<PointD> pool  =  dy2.a(64, new PointD(0.0, 0.0));

    static {
        pool.g(0.5F);
    }

    public PointD(double x, double y){
        this.x = x;
        this.y = y;
    }

    public static PointD obtain(double mX, double mY){
        PointD result = pool.b();
        result.x = mX;
        result.y = mY;
        return result;
    }

    @Override
    public dy2.a a(){
        return new PointD(0,0);
    }

    public static void recycle(PointD obtain) {
        pool.c(obtain);
    }

    @Override
    public String toString() {
        return "MPPointD, x: "+x + ", y: " +y;
    }
}
