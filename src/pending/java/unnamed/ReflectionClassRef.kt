/*
 * Wraps a Java class as a ClassRef whose equality, hash and text depend only on that class;
 * moduleName plays no part in any of them.
 */
package unnamed

class ReflectionClassRef(@JvmField val jClass: Class<*>, @JvmField val moduleName: String) : ClassRef {
    override fun getJClass(): Class<*> {
        return jClass
    }

    override fun equals(other: Any?): Boolean {
        return other is ReflectionClassRef && getJClass() == other.getJClass()
    }

    override fun hashCode(): Int {
        return getJClass().hashCode()
    }

    override fun toString(): String {
        return getJClass().toString() + " (Kotlin reflection is not available)"
    }
}
