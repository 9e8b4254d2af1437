/*
 * Handles uncaught exceptions by recording the crash before passing it on. The handler that was
 * the default at construction then receives it.
 */
package p.haeg.adapter

internal class CrashHandler(
    private val listener: CrashCallback
) : Thread.UncaughtExceptionHandler {
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        val exception = Exception(e)
        // Starts true, so an error with no cause is reported rather than saved.
        var handled = true
        exception.cause?.let { cause ->
            if (!checkSdkException(cause)) {
                handled = false
            }
        }
        // An error whose cause has no stack frame under either listed package prefix is saved to
        // storage; all others go to the error reporter.
        if (!handled) {
            StorageManager.saveToStorage("saved_a_crash", AdUtils.getStackTraceString(exception))
        } else {
            ErrorReporter2.shouldReport(exception, "saved_exception_crash")
        }

        // Always forwarded afterwards, so the previous default crash handling still runs.
        defaultHandler.uncaughtException(t, e)
    }


    interface CrashCallback

    private fun checkSdkException(e: Throwable): Boolean {
        // Only the stack frames of e's cause are checked; e's own frames are not.
        return e.cause?.let { parentCause ->
            parentCause.stackTrace.forEach { stackTrace ->
                if (stackTrace.className.startsWith("p.haeg.w") ||
                    stackTrace.className.startsWith("com.mibefen")
                )
                    return true
            }
            false
        } ?: true
    }
}
