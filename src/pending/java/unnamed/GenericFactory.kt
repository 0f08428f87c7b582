/*
 * Returns a new LateInitDelegate as a ValueDelegate for any type.
 */
package unnamed

object GenericFactory
{
    fun <T> createSubject(): ValueDelegate<Any, T>
    {
        return LateInitDelegate()
    }
}
