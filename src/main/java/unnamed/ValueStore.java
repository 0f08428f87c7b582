/*
 * Declares a typed value store with a priority setting, insertion, lookup by id and clearing.
 */
package unnamed;

public interface ValueStore {
	void setPriority(int prio);
	<T> void put(T value);
	<T> T getValue(int id, Class<T> cls);
	void clear();
	<T> T peekValue(int id, Class<T> cls);
}
