package p.haeg.adapter

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Collects enrichment values once and serves queued requests from the shared cache when the
 * collecting job finishes.
 */
abstract class AdCacheLoader(
    val dispatcher: CoroutineDispatcher,
) {
    val pendingRequests = CopyOnWriteArrayList<EnrichmentData>()
    val cache = ConcurrentHashMap<AdTagKind, Any>()

    @Volatile
    var job: Job? = null

    fun enqueue(
        param: ConfigPayload,
        callback: ConfigResultCallback,
        vararg values: Pair<AdTagKind, () -> Any?>
    ) {
        val keys = values.map { it.first }
        val params2 = values.map {
            DataEnricherParams(it.first, it.second)
        }
        // While the cache is empty, requests queue under the lock and only one that finds no job
        // running launches it; once the cache holds values, requests are served at once.
        if (cache.isEmpty()) {
            synchronized(this) {
                pendingRequests.add(EnrichmentData(param, callback, keys))
                if (job == null) {
                    job = CoroutineScopes.scope.launch(dispatcher) {
                        params2.forEach {
                            val result = it.function.invoke()
                            // Null results are skipped, so their keys stay absent from the cache.
                            if (result != null) {
                                try {
                                    cache[it.type] = result
                                } catch (e: Exception) {
                                    SdkLogger.logger
                                }
                            }
                        }
                    }
                    // Every request queued before completion is taken from the queue under the
                    // lock, which also frees the job slot, and is then enriched and answered here.
                    job?.invokeOnCompletion {
                        val served = synchronized(this@AdCacheLoader) {
                            val snapshot = pendingRequests.toList()
                            pendingRequests.clear()
                            job = null
                            snapshot
                        }
                        served.forEach {
                            DataEnricher.enrich(it.params, it.enricherKeys, cache)
                            it.callback.onResult(it.params)
                        }
                    }
                }
            }
        } else {
            DataEnricher.enrich(param, keys, cache)
            callback.onResult(param)
        }
    }

}
