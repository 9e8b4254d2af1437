package org.peltalia.listening.data.model

import kotlinx.serialization.Serializable

/** An aggregation (a show or podcast): what it is, its episodes, and its links. */
@Serializable
data class AggregationAudioItemListDocument(
    val version: String,
    val href: String,
    val attributes: AggregationData,
    val items: List<AudioItemDocument>,
    val links: AggregationLinks
)
