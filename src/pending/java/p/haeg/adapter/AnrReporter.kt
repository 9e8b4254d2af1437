/*
 * Starts ANR watching only when the process is in the foreground, using a trace-based reporter on
 * Android R and later and one shared watchdog before that; both routes hand traces to reportAnr.
 * reportAnr drops traces without a closing parenthesis or whose head shows a RUNNABLE state, sends
 * traces naming the listed packages as event 9, and sends the rest as event 10 only when
 * shouldSample(0.1) agrees.
 */
@file:JvmName("AnrReporter")

package p.haeg.adapter

import android.content.Context
import android.os.Build
import kotlinx.coroutines.CoroutineDispatcher

fun startAnrWatchdog(
    context: Context?,
    taskDispatcher: CoroutineDispatcher,
) {
    // A null context makes the call do nothing; any exception thrown during setup is caught and
    // goes only to the logger.
    context?.let {
        try {
            if (!AdUtils.isProcessForeground(it, AdSdkRegistry.packageName)) {
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                AnrTraceReporter.start(it, taskDispatcher) { data, tag ->
                    reportAnr(data, tag)
                }
            } else if (AnrWatchdog.instance == null) {
                // The static instance is checked and set before start, so a repeated call on an
                // older device does not start a second watchdog.
                val anrWatchdog = AnrWatchdog()
                AnrWatchdog.instance = anrWatchdog
                anrWatchdog.listener = object : AnrWatchdog.Listener {
                    override fun onAppNotResponding(error: AnrError) {
                        // An error with no cause leaves the listener early and nothing is
                        // reported.
                        val stackTraceString = AdUtils.stackTraceToString(error.cause ?: return)
                        stackTraceString?.let {
                            reportAnr(stackTraceString, "ANR")
                        }
                    }
                }
                anrWatchdog.start()
            }
        } catch (e: Exception) {
            SdkLogger.logger
        }
    }
}

// ANRs whose trace touches SDK code are always reported; all others are sampled.
fun reportAnr(stackTrace: String, title: String) {
    // A limit of 2 splits only at the first ')'. For "main (state = RUNNABLE) at a.b" parts[0] is
    // "main (state = RUNNABLE" and parts[1] is " at a.b". A trace with no ')' gives one part and
    // is dropped.
    val parts = stackTrace.split(Regex("\\)"), 2)

    if (parts.size <= 1) {
        return
    }
    // Only the text before the first parenthesis is checked for the RUNNABLE state; the package
    // test on the next lines looks only at the text after it.
    if (parts[0].contains("state = RUNNABLE")) {
        return
    }
    val shouldSend = parts[1].contains("p.haeg.w") || parts[1].contains("com.mibefen")
    if (shouldSend) {
        EventReporter.logEvent5(9, title, stackTrace)
    } else {
        val shouldSample = AdUtils.shouldSample(0.1)
        if (shouldSample) {
            EventReporter.logEvent5(10, title, stackTrace)
        }
    }
}
