package unnamed;

/**
 * This class encapsulates a set of default type value.
 */
public final class DefaultTypes {
	/**
	 * The two default values, kept in this order: 3, then 1.
	 */
	public static final int[] DEFAULT_TYPES = { 3, 1 };
}
