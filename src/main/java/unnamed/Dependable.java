package unnamed;

import java.util.Collection;

/**
 * Interface to allow an object to specify dependencies.
 *
 * @param <T> An object or type that can be resolved to satisfy a dependency represented by a call to
 *            {@link #addDependency(Object)}.
 */
public interface Dependable<T> {

    /**
     * Adds a new dependency to this object.
     */
    void addDependency(T dependency);

    /**
     * Returns all dependencies currently registered for this object.
     */
    Collection<T> getDependencies();

    /**
     * Returns {@code true} if all dependencies have been resolved.
     */
    boolean isSatisfied();

}
