package org.peltalia.listening.data.model

import org.peltalia.nav.data.model.NavContentType

object Converters {
    /**
     * An unknown type name throws IllegalArgumentException.
     */
    @JvmStatic
    fun toNavContentType(value: String): NavContentType = NavContentType.valueOf(value)
}
