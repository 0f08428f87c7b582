/*
 * Holds an attribute id array for an indexable RecyclerView's index bar, and int constants giving
 * each attribute's position in that array. For example, indexBar_textSize = 4 selects the fifth
 * id.
 */
package unnamed;

public final class IndexableRecyclerViewStyleable {

    /**
     * Order matters: each index constant below points into this array, so reordering the ids
     * breaks those lookups.
     */
    public static final int[] IndexableRecyclerView = {
            2130969135, 2130969136, 2130969137, 2130969138, 2130969139,
            2130969140
    };

    public static final int IndexableRecyclerView_indexBar_background = 0;

    public static final int IndexableRecyclerView_indexBar_layout_width = 1;

    public static final int IndexableRecyclerView_indexBar_selectedTextColor = 2;

    public static final int IndexableRecyclerView_indexBar_textColor = 3;

    public static final int IndexableRecyclerView_indexBar_textSize = 4;

    public static final int IndexableRecyclerView_indexBar_textSpace = 5;
}
