/*
 * Runs a caller-supplied action in a coroutine until it returns non-null or the period times out,
 * then hands the result to onResult on config.dispatcher. The wait between attempts doubles after
 * every poolSize failures. With a tag, successful durations are kept as JSON in PersistentStorage,
 * and their spread sets the next run's first delay. attempts, delayMs and stats belong to the
 * instance, so two start calls on one poller share them.
 */
package p.haeg.adapter

import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.sqrt

class DynamicPoller<T>(
    val config: PollerConfig
) {
    var attempts = 0
    var delayMs: Long = config.delayMs
    var storageKey: String? = null

    var stats: DynamicPollerStats? = null

    init {
        // Without a tag, storageKey stays null and nothing is loaded or stored.
        config.tag?.let { storageKey = "dynamic_poller_durations_$it" }
    }

    fun start(pollingAction: () -> T?, onResult: (T?) -> Unit) {
        config.scope.launch(config.context) {
            // The cap lets the first poll run before the timeout; with periodMs 1000 the first
            // delay is at most 900.
            delayMs = loadInitialDelay().coerceAtMost(config.periodMs - 100)
            val result = pollWithTimeout(pollingAction)
            withContext(config.dispatcher) {
                onResult(result.first)
            }
            // A timed-out run yields -1, which storeDuration ignores.
            storeDuration(result.second)
        }
    }

    private fun loadInitialDelay(): Long {
        val key = storageKey ?: return delayMs
        if (key.isBlank()) return delayMs
        val loaded = PersistentStorage.getString(key, null)?.let {
            Gson().fromJson(it, DynamicPollerStats::class.java)
        }
        stats = loaded
        if (loaded == null) {
            // A fresh stats object lets storeDuration record the first duration for a new key.
            stats = DynamicPollerStats()
            return delayMs
        }
        if (loaded.durations.isEmpty()) return delayMs
        // Standard deviation of the recorded durations
        val durations = loaded.durations
        val mean = durations.sum().toDouble() / durations.size
        // For stored durations 100 and 300 the mean is 200, the variance 10000, and the returned
        // delay 100 ms.
        return sqrt(durations.asSequence().map { (it - mean) * (it - mean) }.average()).toLong()
    }

    private suspend fun pollWithTimeout(pollingAction: () -> T?): Pair<T?, Long> {
        val start = System.currentTimeMillis()
        val result = withTimeoutOrNull(config.periodMs) {
            if (!isActive) return@withTimeoutOrNull null
            delay(delayMs)
            while (true) {
                pollingAction()?.let { return@withTimeoutOrNull it }
                attempts++
                if (attempts % config.poolSize == 0) {
                    // With poolSize 3 and delayMs 50, the delay becomes 100 after attempt 3 and
                    // 200 after attempt 6; a zero delay becomes the attempt count instead.
                    delayMs = if (delayMs == 0L) attempts.toLong() else delayMs * 2
                }
                if (!isActive) return@withTimeoutOrNull null
                delay(delayMs)
            }
        }
        // A null result means timeout or cancellation, marked by -1 so it is never stored.
        val timeSpent = if (result == null) -1L else System.currentTimeMillis() - start
        return result to timeSpent
    }

    private fun storeDuration(duration: Long) {
        if (duration < 0L) return
        val key = storageKey
        if (key == null || key.isBlank()) return
        val currentStats = stats ?: return
        currentStats.durations.add(duration)
        val size = currentStats.durations.size
        AdSdkRegistry.getInstance()
        val remoteConfig = SdkConfiguration.remoteConfig
        val maxStats = synchronized(remoteConfig) {
            // Falls back to 5 stored durations when the remote key is missing.
            remoteConfig.json().optInt("dp_max_stats", 5)
        }
        // Keep only the most recent durations
        if (size > maxStats) {
            // Only the oldest entry is removed per call.
            currentStats.durations.removeFirst()
        }
        PersistentStorage.putString(key, Gson().toJson(currentStats))
    }
}
