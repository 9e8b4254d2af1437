package org.peltalia.one.search.data.model

/**
 * Only objectId and title are required; date, logo and url may be absent.
 */
data class SearchShow(
    val displayDate: SearchDisplayDate?,
    val objectId: String,
    val title: String,
    val logoUrl: String?,
    val url: String?
) : SearchItem()
