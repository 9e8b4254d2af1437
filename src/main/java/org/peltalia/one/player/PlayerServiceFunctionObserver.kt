/*
 * Adapts a lambda into a LiveData observer by passing each changed value to it.
 */
package org.peltalia.one.player

import androidx.lifecycle.Observer

class PlayerServiceFunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
