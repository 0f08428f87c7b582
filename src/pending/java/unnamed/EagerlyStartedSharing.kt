/*
 * Sharing strategy that ignores the subscription count and emits START once, starting sharing
 * immediately.
 */
package unnamed

/**
 * 立即启动的共享策略
 *
 * [command] 始终只发出 [SharingSignal.START]。
 */
class EagerlyStartedSharing : SharingStartStrategy {

    override fun command(subscriptionCount: StateStream<Int>): ValueStream<SharingSignal> =
        ValueStreams.of(SharingSignal.START)

    override fun toString(): String =
        "SharingStarted.Eagerly"
}
