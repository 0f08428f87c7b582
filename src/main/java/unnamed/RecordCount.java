/*
 * Mutable holder for one int count, read and written directly.
 */
package unnamed;

public final class RecordCount {
    public int count;
}
