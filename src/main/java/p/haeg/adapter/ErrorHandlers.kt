/*
 * Provides a shared coroutine exception handler whose handleException body is empty, so exceptions
 * routed to it produce no output, plus a squared-deviation function.
 */
package p.haeg.adapter

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal object ErrorHandlers {
    val handler = LoggingExceptionHandler()

    internal class LoggingExceptionHandler :
        AbstractCoroutineContextElement(kotlinx.coroutines.CoroutineExceptionHandler.Key),
        kotlinx.coroutines.CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }
    internal class SquaredDeviation(private val mean: Double) : Function1<Number, Double> {
        override fun invoke(value: Number): Double {
            // Truncates the value to Long before subtracting: 5.9 with mean 3.0 gives 2.0, which
            // squares to 4.0.
            return (value.toLong() - mean).let { ex -> ex * ex }
        }
    }
}
