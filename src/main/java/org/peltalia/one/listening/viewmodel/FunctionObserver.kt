package org.peltalia.one.listening.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * To use functional closures in observing LiveData.
 */
class FunctionObserver<T>(val function: (t: T?) -> Unit) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Equal to any function-backed observer wrapping the same function
     */
    override fun equals(other: Any?): Boolean {
        // Compares against getFunctionDelegate, so wrappers from either package match.
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
