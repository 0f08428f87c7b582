/*
 * createStateStub ignores its policy and values and returns null. createStateStubDelegate forwards
 * to it, so both return null for every input.
 */
package unnamed

import androidx.compose.runtime.SnapshotMutationPolicy

object SnapshotStateUtils {

    @JvmStatic
    fun <T : Any?> createStateStub(policy: SnapshotMutationPolicy<T>, previous: T, current: T, applied: T): T? {

        return null
    }

    @JvmStatic
    fun <T : Any?> createStateStubDelegate(policy: SnapshotMutationPolicy<T>, previous: T, current: T, applied: T): T? {
        return createStateStub(policy, previous, current, applied)
    }

}
