package unnamed;

/**
 * 优先级
 * @see Prioritized
 * */
public enum Priority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE;

    private Priority() {
    }

    /**
     * 比较两个对象的优先级
     * @param o1 对象1
     * @param o2 对象2
     * @param <Y> 其中一个对象类型
     * @return o2 与 o1 的优先级数值差
     */
    public static <Y> int comparePriority(Prioritized o1, Y o2) {
        Priority o2Priority = NORMAL;

        if (o2 instanceof Prioritized){
            o2Priority = ((Prioritized) o2).getPriority();
        }

        // Positive when o2 ranks higher. For example, o1 LOW (0) and o2 HIGH (2) give 2. A
        // non-Prioritized o2 counts as NORMAL. Reordering the constants changes the results.
        return o2Priority.ordinal() - (o1.getPriority()).ordinal();
    }
}
