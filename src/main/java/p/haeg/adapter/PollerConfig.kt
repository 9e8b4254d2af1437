/*
 * Holds the timing, pool size, coroutine scope, dispatchers and optional tag that set up one
 * poller.
 */
package p.haeg.adapter

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class PollerConfig(
    val delayMs: Long,
    val periodMs: Long,
    val poolSize: Int,
    val coroutineScope: CoroutineScope,
    val pollerDispatcher: CoroutineDispatcher,
    val callbackDispatcher: CoroutineDispatcher,
    val tag: String?,
) {
    /**
     * Shorthand that runs both the polling work and the callbacks on Dispatchers.Default.
     */
    constructor(
        delayMs: Long,
        periodMs: Long,
        poolSize: Int,
        coroutineScope: CoroutineScope,
        tag: String?,
    ) : this(delayMs, periodMs, poolSize, coroutineScope, Dispatchers.Default, Dispatchers.Default, tag)
}
