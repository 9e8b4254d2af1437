/*
 * Static conversions between stored values and model types: nav content types by constant name,
 * and dates as epoch milliseconds.
 */
package org.peltalia.listening.data.model

import java.util.Date
import org.peltalia.nav.data.model.NavContentType

object Converters {
    /**
     * An unknown type name throws IllegalArgumentException.
     */
    @JvmStatic
    fun toNavContentType(value: String): NavContentType = NavContentType.valueOf(value)

    @JvmStatic
    fun dateToTimestamp(date: Date?): Long? {
        // Null stays null; dates map to epoch milliseconds and back.
        return date?.time
    }

    @JvmStatic
    fun fromTimestamp(timestamp: Long?): Date? {
        // A null timestamp stays null, which matches dateToTimestamp's handling of a null date.
        if (timestamp != null) {
            return Date(timestamp)
        }
        return null
    }
}
