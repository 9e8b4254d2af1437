package org.peltalia.one.search.data.model

/** A hit's audio: its id and its length in seconds. */
data class SearchAudio(val id: String, val duration: Long?)
