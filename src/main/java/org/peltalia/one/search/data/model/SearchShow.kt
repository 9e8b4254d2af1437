/*
 * A serializable SearchItem subtype for a show, where displayDate, logoUrl and url may be null.
 */
package org.peltalia.one.search.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When SearchItem is encoded polymorphically, "show" is the discriminator value that selects this
 * class.
 */
@Serializable
@SerialName("show")
data class SearchShow(
    val displayDate: SearchDisplayDate?,
    val objectId: String,
    val title: String,
    val logoUrl: String?,
    val url: String?
) : SearchItem()
