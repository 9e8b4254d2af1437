package org.peltalia.one.listening.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * To use functional closures in observing LiveData.
 */
class FunctionObserver<T>(val function: (t: T?) -> Unit) : Observer<T>, FunctionAdapter {

    /**
     * Exposes the wrapped function so another wrapper's equals can compare it.
     */
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Two observers are equal when they wrap the same function, so a new wrapper around an
     * already observed function matches the existing subscription.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    /**
     * Hashes the wrapped function, matching equals.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
