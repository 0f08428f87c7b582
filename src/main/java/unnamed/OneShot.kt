package unnamed

/**
 * 带可用标记的容器，消费时将标记置为 false 并以 [T] 返回自身
 */
open class OneShot<T>(
    /** 可用标记，消费后变为 false */
    var fresh: Boolean = true
) {

    /**
     * 消费并返回自身
     */
    fun consume(): T {
        return consumeValue()
    }

    /**
     * 将标记置为 false 并返回自身
     */
    /** Whether the observer has still to act on it. */
    val isFresh: Boolean
        get() = fresh

    /** Marks it handled (spent) and returns it. */
    fun markHandled(): T = consumeValue()

    fun consumeValue(): T {
        fresh = false
        // The cast is unchecked, so a wrong T fails at the caller's use site.
        return this as T
    }
}
