/*
 * Keeps callbacks per ad event and, when an event is dispatched, runs each registered callback in
 * its own coroutine on the given scope. Adding, removing and dispatching share one lock, so a list
 * is not changed while dispatch walks it.
 */
package p.haeg.adapter

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal class AppEventBus(private val scope: CoroutineScope) {
    private val listeners = ConcurrentHashMap<AdEvent, MutableList<(Any?) -> Unit>>()

    @Synchronized
    fun <T> addListener(event: AdEvent, callback: (T) -> Unit) {
        // The unchecked cast lets callbacks for different data types share one list per event.
        listeners.getOrPut(event) { mutableListOf() }.add(callback as (Any?) -> Unit)
    }

    @Synchronized
    fun <T> removeListener(event: AdEvent, callback: (T) -> Unit) {
        listeners[event]?.remove(callback as (Any?) -> Unit)
    }


    fun removeEventListener(eventBusParams: EventBusParams<Any?>?) {
        eventBusParams?.let {
            removeListener(it.event, it.callback)
        }
    }

    fun addEventListener(eventBusParams: EventBusParams<Any?>) {
        eventBusParams.let {
            addListener(it.event, it.callback)
        }
    }

    @Synchronized
    fun dispatch(event: AdEvent, data: Any?) {
        listeners[event]?.forEach { listener ->
            scope.launch {
                // Throws cancellation and skips the callback if the scope was cancelled before
                // this coroutine ran.
                ensureActive()
                listener(data)
            }
        }
    }
}
