/*
 * A serializable SearchItem subtype for a station, with its text fields, optional image and date,
 * orgs and streams. The secondary constructor lets Kotlin callers leave out displayDate and passes
 * null for it.
 */
package org.peltalia.one.search.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The generated serializer uses the primary constructor under the "station" discriminator, so the
 * secondary constructor only helps code that builds instances directly.
 */
@Serializable
@SerialName("station")
data class SearchStationStreams(
    val bodyText: String,
    val displayDate: SearchDisplayDate?,
    val objectId: String,
    val isExplicit: Boolean,
    val teaser: String,
    val title: String,
    val url: String,
    val image: SearchImage?,
    val orgs: List<SearchOrg>,
    val streams: List<SearchStream>
) : SearchItem() {

    // Builds an instance without a display date.
    constructor(
        bodyText: String,
        objectId: String,
        isExplicit: Boolean,
        teaser: String,
        title: String,
        url: String,
        image: SearchImage?,
        orgs: List<SearchOrg>,
        streams: List<SearchStream>
    ) : this(bodyText, null, objectId, isExplicit, teaser, title, url, image, orgs, streams)
}
