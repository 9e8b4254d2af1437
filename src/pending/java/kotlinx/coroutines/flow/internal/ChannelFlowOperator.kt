/*
 * Base for flow operators that wrap an upstream flow, where subclasses supply flowCollect. When
 * capacity is OPTIONAL_CHANNEL, collect skips the channel if possible. It calls flowCollect
 * directly when the merged context equals the caller's, and switches context undispatched when
 * only the dispatcher matches. In every other case it uses ChannelFlow's channel path, which feeds
 * values through collectTo.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

internal abstract class ChannelFlowOperator<S, T>(
    @JvmField protected val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    protected abstract suspend fun flowCollect(collector: FlowCollector<T>)

    public override suspend fun collect(collector: FlowCollector<T>) {
        // fast path for the case of this flow is dispatched to the right context
        if (capacity == Channel.OPTIONAL_CHANNEL) when (val context = coroutineContext + context) {
            coroutineContext -> return flowCollect(collector)
            else -> if (context[ContinuationInterceptor] == coroutineContext[ContinuationInterceptor]) {
                // Sending and no-op collectors pass through unchanged; any other collector is
                // wrapped so emissions return to the caller's context ctx.
                val ctxCollector = coroutineContext.let { ctx ->
                    when (collector) {
                        is SendingCollector -> collector
                        is NopCollector -> collector
                        else -> UndispatchedContextCollector(collector, ctx)
                    }
                }
                return withContextUndispatched(context, ctxCollector, threadContextElements(context)) { unwrappedCollector ->
                    flowCollect(unwrappedCollector)
                }
            }
        }
        // A different dispatcher or an explicit buffer capacity lands here, in ChannelFlow's
        // producer-based collection.
        super.collect(collector)
    }

    protected override suspend fun collectTo(scope: ProducerScope<T>) {
        // Each upstream value is sent into the producer's channel for the downstream collector.
        flowCollect(SendingCollector(scope))
    }

    public override fun toString(): String = "$flow -> ${super.toString()}"
}
