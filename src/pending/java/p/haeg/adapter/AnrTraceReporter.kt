/*
 * Sends the main-thread part of the app's most recently found ANR trace to the supplied callback.
 * start reads the app's recorded process exits on a coroutine, takes the first ANR entry and skips
 * it unless its timestamp is newer than the one saved in shared preferences. reportAnrTrace cuts
 * the "main" thread block out of the trace and passes it with the tag ANR, falling back to the
 * whole trace tagged ANR_TRACE_TOTAL. Both methods share the reported flag, which only the ANR
 * path sets.
 */
package p.haeg.adapter

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicBoolean
import java.util.stream.Collectors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

object AnrTraceReporter {

    /**
     * Set only after a main-thread block has been sent; start checks it before launching and
     * reportAnrTrace returns early once it is set.
     */
    private val reported = AtomicBoolean(false)

    fun start(
        context: Context,
        taskDispatcher: CoroutineDispatcher,
        anrLogExtractorCallback: (String, String) -> Unit
    ) {
        val activityService =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        if (!reported.get()) {
            // Save the main log of ANR
            CoroutineScopes.scope.launch(taskDispatcher) {
                // The lookup and report together get 60,000 ms; past that the coroutine is
                // cancelled.
                withTimeout(60 * 1000) {
                    try {
                        // A null package, pid 0 and a limit of 0 ask for every recorded exit of
                        // this app.
                        val reasons = activityService.getHistoricalProcessExitReasons(null, 0, 0)
                        // first throws NoSuchElementException when the list holds no ANR, which
                        // the catch below absorbs.
                        val reason = reasons.first { it.reason == ApplicationExitInfo.REASON_ANR }
                        // An ANR already reported by an earlier process is skipped.
                        val prefs = context.getSharedPreferences("anr_trace_reporter", Context.MODE_PRIVATE)
                        // With the default of 0, the first ANR found is always newer and gets
                        // reported.
                        if (reason.timestamp > prefs.getLong("last_reported_anr_timestamp", 0L)) {
                            reportAnrTrace(reason, anrLogExtractorCallback)
                            // The timestamp is saved only when the main-thread block was sent;
                            // after a whole-trace fallback reported stays false, so a later start
                            // may send the same ANR again.
                            if (reported.get()) {
                                prefs.edit().putLong("last_reported_anr_timestamp", reason.timestamp).apply()
                            }
                        }
                    } catch (e: NoSuchElementException) {
                        // No ANR exit has been recorded
                    }
                }
            }
        }
    }

    private fun reportAnrTrace(
        applicationExitInfo: ApplicationExitInfo,
        function: (String, String) -> Unit
    ) {
        try {
            if (reported.get()) return
            applicationExitInfo.traceInputStream.use { input ->
                input?.let { stream ->
                    BufferedReader(InputStreamReader(stream)).use { reader ->
                        val collectedResult = reader.lines().collect(Collectors.joining("\n"))
                        try {
                            val lines = collectedResult.split("\n")
                            // The quoted thread name opens the main thread's block; if no line
                            // starts with it, first throws and the whole trace is sent instead.
                            val mainLine = lines.first { it.startsWith("\"main\"") }
                            val start = collectedResult.substring(collectedResult.indexOf(mainLine))
                            val linesFromStartOfMain = start.split("\n")
                            val firstEmptyIndex = linesFromStartOfMain.indexOfFirst { it.isEmpty() }
                            // For lines "\"main\" prio=5", "  at A", "  at B", "" the first empty
                            // index is 3, so the last line is "  at B"; cutting at its first
                            // occurrence keeps the header and "  at A" but not "  at B". With no
                            // empty line the index is -1, reading index -2 throws, and the
                            // fallback runs.
                            val lastLineOfMain = linesFromStartOfMain[firstEmptyIndex - 1]
                            val mainThreadFinish = start.indexOf(lastLineOfMain)
                            val filteredTraceLog = start.substring(0, mainThreadFinish)
                            // The pid of the exited process is appended after the cut trace.
                            function(
                                filteredTraceLog + "ProcessId = ${applicationExitInfo.pid}\n",
                                "ANR"
                            )
                            reported.set(true)
                        } catch (e: Exception) {
                            // The main thread section could not be isolated, report the whole trace
                            function(collectedResult, "ANR_TRACE_TOTAL")
                        }
                    }
                }
            }
        } catch (e: IOException) {
            // The trace could not be read
        }
    }
}
