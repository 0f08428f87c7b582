package unnamed;

/**
 * 索引-> 时间戳
 */
public interface IndexToTimestamp {
    /**
     * 索引->时间戳
     * @param index 索引
     * @return 时间戳
     */
    long toTimestamp(int index);
}
