/*
 * Callback receiving one event made of three strings and an int.
 */
package unnamed;

public interface StringQuadCallback {
    void onEvent(String p0, int p1, String p2, String p3);
}
