/*
 * Holds a color's tone variants as Long values; tone20Inverse is accepted but never stored.
 */
package org.peltalia.theme.colors

class KeyedColor(
    val k95: Long,
    val k80: Long,
    val k70: Long,
    val key: Long,
    val k40: Long,
    @Suppress("UNUSED_PARAMETER") tone20Inverse: Long,
    val k20: Long,
    val k10: Long,
)
