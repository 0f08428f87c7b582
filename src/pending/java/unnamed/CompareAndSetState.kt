package unnamed

/**
 * 可以进行原子操作[compareAndSet] 的状态。
 */
interface CompareAndSetState<T> : ValueFlow<T>, MutableEventFlow<T> {
    /**
     * 仅当当前值为 [expect] 时，将此状态的值设置为 [update]。
     *
     * @return 如果写入成功则返回 `true`，否则返回 `false`。
     */
    fun compareAndSet(expect: T, update: T): Boolean

    /**
     * Declared as var so the state can also be written directly, not only through compareAndSet.
     */
    override var value: T
}
