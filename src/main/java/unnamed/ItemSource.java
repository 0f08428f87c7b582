/*
 * Exposes an item count and indexed access to items.
 */
package unnamed;

public interface ItemSource<T> {

    int getCount();

    T getItem(int i);
}
