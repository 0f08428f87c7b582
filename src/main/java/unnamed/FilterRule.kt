/*
 * Abstract rule over a non-null value type, declaring a match test and a continuation-array
 * getter.
 */
package unnamed

import kotlin.coroutines.Continuation

abstract class FilterRule<VALUE:Any > {
    /**
     * 取出规则
     */
    abstract fun getRules(value: VALUE): Array<Continuation<KotlinUnit>>

    /**
     * 是否匹配成功.
     */
    abstract fun matches(value: VALUE): Boolean


}
