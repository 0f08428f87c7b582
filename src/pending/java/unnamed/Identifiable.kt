/*
 * Declares an object with a name and a priority that can build a MainCoroutineDispatcher from a
 * list of such objects; building it may throw reflective exceptions.
 */
package unnamed

import java.lang.reflect.InvocationTargetException

public interface Identifiable {

    public fun getName(): String

    public val priority: Int

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    public fun createInstance(activators: List<out Identifiable>?): MainCoroutineDispatcher
}
