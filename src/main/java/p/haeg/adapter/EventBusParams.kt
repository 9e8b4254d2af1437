/*
 * Pairs an event with a callback that receives values of type T.
 */
package p.haeg.adapter

data class EventBusParams<T>(
    val event: AdEvent,
    val callback: (T) -> Unit
)
