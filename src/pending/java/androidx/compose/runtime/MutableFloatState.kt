package androidx.compose.runtime

/**
 * A [Float] holder. This interface provides a specialization of the [MutableState]
 * interface that holds a value of type [Float]; reading and writing through the
 * [floatValue] property is not boxed.
 */
@Stable
interface MutableFloatState : State<Float>, MutableState<Float> {
    /**
     * The current value of this [MutableFloatState].
     */
    var floatValue: Float
}
