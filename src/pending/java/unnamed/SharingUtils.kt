/*
 * Shares one upstream flow as a StateFlow by running a single coroutine that collects it into a
 * MutableStateFlow. resolveSharingConfig strips fusible channel operators so their capacity,
 * overflow policy and context carry over. launchSharing then starts, stops or restarts collection
 * according to the SharingStarted strategy and the subscriber count.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal fun <T> MutableStateFlow<T>.asStateFlow(): StateFlow<T> = ReadonlyStateFlow(this, null)

internal fun <T> Flow<T>.resolveSharingConfig(replay: Int): SharingConfig<T> {
    // The buffer fills whatever the replay slots leave of the default capacity: with a default of
    // 64, replay 1 leaves 63, and a replay above the default leaves 0.
    val capacity = replay.coerceAtLeast(Channel.CHANNEL_DEFAULT_CAPACITY) - replay
    if (this is ChannelFlow<T>) {
        val upstream = dropChannelOperators()
        if (upstream != null) {
            // an explicit upstream buffer size wins; otherwise it follows the overflow policy and the replay
            val bufferCapacity = when {
                this.capacity != Channel.OPTIONAL_CHANNEL && this.capacity != Channel.BUFFERED && this.capacity != Channel.RENDEZVOUS -> this.capacity
                // A rendezvous upstream keeps zero buffer; under a dropping overflow policy, one
                // slot is kept only when replay is 0.
                onBufferOverflow == BufferOverflow.SUSPEND -> if (this.capacity == Channel.RENDEZVOUS) 0 else capacity
                replay == 0 -> 1
                else -> 0
            }
            return SharingConfig(
                upstream,
                bufferCapacity,
                onBufferOverflow,
                this@resolveSharingConfig.context
            )
        }
    }
    return SharingConfig(this, capacity, BufferOverflow.SUSPEND, EmptyCoroutineContext)
}

internal fun <T> Flow<T>.shareIn(
    scope: CoroutineScope,
    started: SharingStarted,
    initialValue: T
): StateFlow<T> {
    val config = resolveSharingConfig(replay = 1)
    val state = MutableStateFlow(initialValue)
    val job = launchSharing(scope, config.context, config.flow, state, started, initialValue)
    return ReadonlyStateFlow(state, job)
}

/**
 * Non-eager strategies start UNDISPATCHED, so the coroutine reaches its subscriber-count check
 * before launch returns.
 */
internal fun <T> launchSharing(
    scope: CoroutineScope,
    context: CoroutineContext,
    upstream: Flow<T>,
    shared: MutableSharedFlow<T>,
    started: SharingStarted,
    initialValue: T
): Job = scope.launch(
    context,
    start = if (started == SharingStarted.Eagerly) CoroutineStart.DEFAULT else CoroutineStart.UNDISPATCHED
) {
    if (started == SharingStarted.Eagerly) {
        upstream.collect(shared)
        return@launch
    }
    // Lazily waits for the first subscriber, then collects forever without stopping.
    if (started == SharingStarted.Lazily) {
        shared.subscriptionCount.first { it > 0 }
        upstream.collect(shared)
        return@launch
    }
    // distinctUntilChanged ignores repeated commands, and collectLatest cancels the running
    // upstream collection when a new command arrives, which is how STOP halts it.
    started.command(shared.subscriptionCount)
        .distinctUntilChanged()
        .collectLatest { command ->
            when (command) {
                SharingCommand.START -> upstream.collect(shared)
                // initialValue set to NOT_SET means there is nothing to restore, so the replay
                // cache is cleared instead.
                SharingCommand.STOP_AND_RESET_REPLAY_CACHE ->
                    if (initialValue === NOT_SET) shared.resetReplayCache() else shared.tryEmit(initialValue)

                SharingCommand.STOP -> {}
            }
        }
}
