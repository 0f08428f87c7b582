/*
 * Singleton whose string form is the text kotlin.Unit.
 */
package unnamed

public object KotlinUnit {
    override fun toString() = "kotlin.Unit"
}
