/*
 * Holds a text document's links, grouped by kind into separate lists for serialization.
 */
package org.peltalia.reading.data.model

import kotlinx.serialization.Serializable
import org.peltalia.base.data.model.OtherLink
import org.peltalia.base.data.model.WebLink
import org.peltalia.home.data.model.SpikeLink
import org.peltalia.listening.data.model.ImageLink

/**
 * Every list defaults to null, so a key missing from the input decodes as null, not as an empty
 * list.
 */
@Serializable
data class TextDocumentLinks(
    val recommendations: List<OtherLink>? = null,
    val spikes: List<SpikeLink>? = null,
    val web: List<WebLink>? = null,
    val image: List<ImageLink>? = null,
    val audio: List<OtherLink>? = null,
)
