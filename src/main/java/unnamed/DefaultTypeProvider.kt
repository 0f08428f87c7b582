/*
 * Supplies the default card type through TypeProvider, always returning 0.
 */
package unnamed

/**
 * 默认卡片类型提供者
 */
class DefaultTypeProvider : TypeProvider {
    override val type: Int
        get() = 0
}
