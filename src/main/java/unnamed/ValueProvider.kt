package unnamed

public interface ValueProvider {

    /**
     * Read-only here; implementations choose whether it is stored or computed.
     */
    public val value: TreeNode3
}
