/*
 * An empty abstract generic class with one type parameter, T.
 */
package unnamed;

public abstract class GenericBase<T> {
}
