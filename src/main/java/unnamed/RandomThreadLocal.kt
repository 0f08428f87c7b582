/*
 * Gives each thread its own Random, created on that thread's first get.
 */
package unnamed

import java.util.Random

class RandomThreadLocal : ThreadLocal<Random>() {
    public override fun initialValue(): Random = Random()
}
