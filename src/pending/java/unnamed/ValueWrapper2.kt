/*
 * Resolves to a fixed Dimensions. Equality and the hash code follow the wrapped value, so wrappers
 * around equal values compare equal.
 */
package unnamed

internal class ValueWrapper2(val value: Dimensions) : DimensionsResolver {
    override suspend fun resolve(): Dimensions = value

    override fun equals(other: Any?) = this === other || other is ValueWrapper2 && value == other.value
    override fun hashCode() = value.hashCode()
}
