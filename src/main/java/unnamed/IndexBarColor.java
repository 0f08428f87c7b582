/*
 * Two int constants for the index bar's default text colour and selected text colour.
 */
package unnamed;

public final class IndexBarColor {
    public static final int default_indexBar_selectedTextColor = 2131099897;
    public static final int default_indexBar_textColor = 2131099898;
}
