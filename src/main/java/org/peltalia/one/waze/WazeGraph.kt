package org.peltalia.one.waze

import org.peltalia.one.player.PlayerService

/** The Waze audio hand-over: the intent action Waze starts the player with, and its set-up. */
interface WazeGraph {
    val wazeInitIntent: String
    fun initialize(service: PlayerService)
}
