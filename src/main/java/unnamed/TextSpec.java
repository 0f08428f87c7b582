/*
 * Holds a CharSequence with a scale factor, default 1, and an int flags field, default 0.
 */
package unnamed;

public class TextSpec {
    public CharSequence text;
    public float textScale = 1f;
    public int flags = 0;
}
