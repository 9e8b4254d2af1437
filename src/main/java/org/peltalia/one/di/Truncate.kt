/*
 * Cuts a string down to a length limit from one end.
 */
package org.peltalia.one.di

/** At most maxLength characters of the string: its end with keepEnd, else its start. */
fun String.truncate(maxLength: Int, keepEnd: Boolean): String = when {
    length <= maxLength -> this
    // Example: "abcdef".truncate(3, true) gives "def", and with false "abc"; a negative maxLength
    // throws IllegalArgumentException.
    keepEnd -> takeLast(maxLength)
    else -> take(maxLength)
}
