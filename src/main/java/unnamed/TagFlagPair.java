package unnamed;

/**
 * Pair of tag + flag value.
 *
 */
public final class TagFlagPair {
    /**
     * The Tag name.
     */
    public final String tag;

    /**
     * The Flag.
     */
    public final boolean flag;

    /**
     * 两个参数构造函数.
     *
     * @param tag Tag name.
     * @param flag Flag.
     */
    public TagFlagPair(String tag, boolean flag) {
        // Both fields are final, so a pair never changes once built; tag is stored as given.
        this.tag = tag;
        this.flag = flag;
    }
}
