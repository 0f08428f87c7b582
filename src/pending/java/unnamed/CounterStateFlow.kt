/*
 * An Int counter kept as the single replayed element of a shared flow, which the init block seeds.
 * Reads and addAndGet both use latestReplayed under one lock, so concurrent increments do not
 * overwrite each other. addAndGet returns tryEmit's result, not the new count.
 */
package unnamed

/**
 * 通过 [addAndGet] 对 [CounterStateFlow] 的当前值进行线程安全的累加
 */
class CounterStateFlow constructor(value: Int) : ValueFlow<Int>,
    ReplaySharedFlow<Int>(1, Int.MAX_VALUE, OverflowStrategy.DROP_OLDEST) {

    init {
        tryEmit(value)
    }

    override val value: Int
        get() = synchronized(this) { latestReplayed() }

    fun addAndGet(increment: Int): Boolean =
        synchronized(this) { tryEmit(latestReplayed() + increment) }
}
