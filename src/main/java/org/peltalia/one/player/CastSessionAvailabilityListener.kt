/*
 * Receives notice that a cast session became available, with an autoplay flag, or that it ended.
 */
package org.peltalia.one.player

interface CastSessionAvailabilityListener {
    fun onCastSessionAvailable(useAutoPlay: Boolean)

    fun onCastSessionUnavailable()
}
