/*
 * Result source whose second type argument is Subscribable of the same element type.
 */
package unnamed;

public interface TypedResultSource<T> extends TypedSource<T, Subscribable<T>> { }
