/*
 * Maps an aggregation document to Agg. It takes the first image and next links and converts each
 * episode with one shared date formatter.
 */
package org.peltalia.listening.data.model

import kotlinx.serialization.Serializable
import org.peltalia.base.data.model.standardDateFormatter

/** An aggregation (a show): its attributes and links, and its episodes. */
@Serializable
data class AggregationAudioItemListDocument(
    val version: String,
    val href: String,
    val attributes: AggregationData,
    val items: List<AudioItemDocument>,
    val links: AggregationLinks,
)

/** An aggregation as the app keeps it: its title and its episodes as recs. */
data class Agg(
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val nextUrl: String?,
    val recs: List<Rec>,
)

fun AggregationAudioItemListDocument.toAppModel(): Agg {
    /**
     * One formatter is made per call and reused for every episode.
     */
    val df = standardDateFormatter()
    /**
     * imageUrl and nextUrl are null when their link lists are missing or empty.
     */
    return Agg(
        title = attributes.title,
        description = attributes.description,
        imageUrl = links.image?.firstOrNull()?.href,
        nextUrl = links.next?.firstOrNull()?.href,
        recs = items.map { it.toAppModel(df) },
    )
}
