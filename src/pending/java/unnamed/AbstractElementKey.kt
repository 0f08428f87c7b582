package unnamed

import unnamed.CoroutineContext.Element
import unnamed.CoroutineContext.Key

/**
 * 以另一个 [Key] 为基础的元素 Key，并通过 [safeCast] 把元素转换为 [E]。
 */
abstract class AbstractElementKey<B : Element, E : B>
(

    /**
     * 基础 [Key]；若它本身也是 [AbstractElementKey]，则取它的基础 Key。
     */
    baseKey: Key<B>,

    /**
     * 在类型转换时的处理逻辑。
     */
    private val safeCast: (Element) -> E?
) : Key<E> {

    /**
     * Each stored base is already flattened, so a chain of these keys always resolves to the root
     * key.
     */
    private val baseKey: Key<*> = if (baseKey is AbstractElementKey<*, *>) baseKey.baseKey else baseKey

    /**
     * 判断 [key] 是否为本 Key 或其基础 Key。
     */
    fun isKeyOf(key: Key<*>): Boolean = key === this || baseKey === key

    /**
     * 使用 [safeCast] 转换元素。
     */
    fun castElement(element: Element): E? = safeCast(element)
}
