package org.peltalia.one.search.data.model

/** A hit's date as shown, and as a Unix time in seconds. */
data class SearchDisplayDate(val date: String?, val timestamp: Long?)
