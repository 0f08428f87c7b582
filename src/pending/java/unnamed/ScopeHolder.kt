/*
 * spec defaults to owner.c(); context comes from factory when given, otherwise wu0.a().
 */
package unnamed

class ScopeHolder constructor(
    val owner: j32? = null,
    val spec: i04? = owner?.c(),
    private val factory: (() -> vu0)? = null
) {
    val context: vu0 = factory?.invoke() ?: wu0.a()
}
