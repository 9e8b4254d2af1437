/*
 * Models a load outcome as one of four states: loading, success with data, failure with an
 * exception, or a partial success that may carry data, an exception, both or neither.
 */
package org.peltalia.base.data

sealed class StatefulResult<out T> {

    object Loading : StatefulResult<Nothing>()

    data class PartialSuccess<T>(
        val data: T? = null,
        val exception: Exception? = null
    ) : StatefulResult<T>()

    data class Success<out T>(val data: T) : StatefulResult<T>()

    data class Failure(val exception: Exception) : StatefulResult<Nothing>()

    override fun toString(): String {
        /**
         * A Failure prints with the label Error rather than Failure.
         */
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is PartialSuccess<*> -> "PartialSuccess[data=$data, exception=$exception]"
            is Failure -> "Error[exception=$exception]"
            is Loading -> "Loading"
        }
    }
}
