/*
 * Subclass of y whose d() returns true and whose e() returns timeoutMillis, 60000, as a long.
 */
package unnamed;

/**
 * 超时
 */
public final class TimeoutConfig extends com.flurry.sdk.y
{
    public final int timeoutMillis = 60000;

    @Override
    public final boolean d() {
        return true;
    }

    @Override
    public final long e() {
        return (long)timeoutMillis;
    }
}
