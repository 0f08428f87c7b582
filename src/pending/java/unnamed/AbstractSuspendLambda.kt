/*
 * Reports a fixed arity; toString uses wk3.i(this) when there is no completion and the inherited
 * toString otherwise.
 */
package unnamed

internal abstract class AbstractSuspendLambda(
    private val arity: Int,
    completion: dk0<Any?>?
) :
    gv3(completion), mf1<Any?> {

    constructor(arity: Int) : this(arity, null)

    override fun getArity(): Int = arity
    override fun toString(): String = if (getCompletion() == null) wk3.i(this) else
        super.toString()
}
