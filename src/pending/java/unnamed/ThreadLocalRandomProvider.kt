/*
 * Supplies each calling thread with its own Random, created on that thread's first call.
 */
package unnamed

import java.util.Random

class ThreadLocalRandomProvider : BaseRandomProvider() {
    val randomStorage = RandomThreadLocal()

    override fun getRandom(): Random = randomStorage.get()
}
