/*
 * Maps spot types 1, 2 and 3 to codes 4, 8 and 0; any other type throws.
 */
package p.haeg.adapter

internal object SpotTypeCodes {
    fun code(spotType: Int): Int = when (spotType) {
        1 -> 4
        2 -> 8
        3 -> 0
        else -> throw NullPointerException()
    }
}
