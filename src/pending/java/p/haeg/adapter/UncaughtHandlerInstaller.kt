/*
 * Running it installs a CrashHandler, built on the initializer's exceptionCallback, as the default
 * uncaught exception handler.
 */
package p.haeg.adapter

class UncaughtHandlerInstaller : SafeCallable.Task2 {

    override fun run() {
        val uncaughtHandler = CrashHandler(AdHarbrInitializer.exceptionCallback)
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
    }
}
