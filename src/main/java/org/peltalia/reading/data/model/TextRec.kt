/*
 * Turns a decoded reading item into the app's story model. toAppModel takes its fields from the
 * attributes, uses the first image link and the first web link, and maps each spike link to a
 * Spike.
 */
package org.peltalia.reading.data.model

import java.util.Date
import org.peltalia.base.data.model.standardDateFormatter

/**
 * A story of a headlines module.
 */
data class TextRec(
    val uid: String,
    val title: String,
    val image: String?,
    val url: String?,
    val description: String,
    val renderType: RenderType,
    val date: Date,
    val provider: String,
    val spikes: List<Spike>?,
    val badge: String? = null,
    val hasAudio: Boolean = false,
)

/** A related link shown under a story. */
data class Spike(val title: String, val url: String)

/**
 * The date must be readable by the standard formatter, because parse throws on a date it cannot
 * read. hasAudio is true only when the audio link list is present and not empty. The badge comes
 * from the label.
 */
fun TextItemDocument.toAppModel() = TextRec(
    uid = attributes.uid,
    title = attributes.title,
    image = links.image?.firstOrNull()?.href,
    url = links.web?.firstOrNull()?.href,
    description = attributes.description,
    renderType = attributes.renderType,
    date = standardDateFormatter().parse(attributes.date)!!,
    provider = attributes.provider,
    spikes = links.spikes?.map { Spike(it.title, it.href) },
    badge = attributes.label,
    hasAudio = !links.audio.isNullOrEmpty(),
)
