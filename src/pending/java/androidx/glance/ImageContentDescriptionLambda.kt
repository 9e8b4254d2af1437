/*
 * Implements one-argument functions whose behaviour is picked by classId, and each case uses the
 * stored string value against the argument it receives. Some cases write value into a semantics
 * configuration as a content description. Others compare it with a string, a pair's first element
 * or a persisted user id, look it up as a map key, or pair it with the argument. Each case casts
 * input to the type it expects, so a wrong argument type throws ClassCastException.
 */
package androidx.glance

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.glance.semantics.SemanticsConfiguration
import androidx.glance.semantics.SemanticsProperties
import com.welredor.android.internal.RunningDependencies
import com.welredor.android.state.PersistedState
import com.welredor.queryengine.queries.QueryStates
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.semantics.SemanticsConfiguration as ComposeSemanticsConfiguration

/**
 * value is fixed at construction, and classId must match the argument type the caller will pass;
 * any id other than 0 to 16 reaches the PersistedState comparison.
 */
class ImageContentDescriptionLambda(val value: String, val classId: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override operator fun invoke(input: Any?): Any? {
        when (classId) {
            0 -> {
                val configuration = input as SemanticsConfiguration
                val list = listOf(value)
                // Wraps value in a one-element list because the Glance ContentDescription property
                // is stored as a list of strings.
                configuration.props.put(SemanticsProperties.ContentDescription, list)
                return Unit
            }
            1 -> {
                val configuration = input as ComposeSemanticsConfiguration
                SemanticsPropertiesKt.setContentDescription(configuration, value)
                // Cases 1 and 2 run the same steps: they set the description, then set the role
                // with the fixed value 5.
                SemanticsPropertiesKt.setRole_kuIjeqM(configuration, 5)
                return Unit
            }
            2 -> {
                val configuration = input as ComposeSemanticsConfiguration
                SemanticsPropertiesKt.setContentDescription(configuration, value)
                SemanticsPropertiesKt.setRole_kuIjeqM(configuration, 5)
                return Unit
            }
            3 -> {
                SemanticsPropertiesKt.setContentDescription(input as ComposeSemanticsConfiguration, value)
                return Unit
            }
            // A null input compares unequal to the non-null value, so the result is false rather
            // than an exception.
            4 -> return (input as String?) == value
            5 -> {
                val map = input as Map<*, *>
                // A missing key, or a key mapped to null, yields an empty list, so callers never
                // receive null here.
                val list = map[value] as List<*>?
                return list ?: emptyList<Any?>()
            }
            6 -> {
                val map = input as Map<*, *>
                val list = map[value] as List<*>?
                return list ?: emptyList<Any?>()
            }
            7 -> {
                val name = input as String
                return name == value
            }
            8 -> {
                val name = input as String
                return name == value
            }
            9 -> {
                val pair = input as Pair<*, *>
                // Returns the pair's second element only when its first equals value; for example
                // (value, s) gives s and (other, s) gives null.
                return if (value == pair.first) pair.second as QueryStates? else null
            }
            10 -> {
                val pair = input as Pair<*, *>
                return pair.first == value
            }
            11 -> {
                val map = input as Map<*, *>
                return Pair(value, map)
            }
            12 -> {
                val list = input as List<*>
                return Pair(value, list)
            }
            13 -> {
                val dependencies = input as RunningDependencies
                dependencies.clientContextRecorder.setViewId(value)
                return Unit
            }
            14 -> {
                val number = (input as Number).toInt()
                return Pair(value, number)
            }
            15 -> {
                val pair = input as Pair<*, *>
                return pair.first == value
            }
            16 -> {
                val states = input as QueryStates
                return Pair(value, states)
            }
            else -> {
                val state = input as PersistedState
                // Returns true only when the state's userId equals value.
                return state.userId == value
            }
        }
    }
}
