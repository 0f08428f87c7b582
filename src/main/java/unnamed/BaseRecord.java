/*
 * Gives records a shared set of fields plus a counter that increment raises by one.
 */
package unnamed;

public abstract class BaseRecord {
    public int index;
    public int count;
    public String label;
    public long timestamp;
    public boolean enabled;
    public String title;

    public void increment() {
        count++;
    }
}
