/*
 * Serializable link entry whose JSON content-type key maps to contentype; slug may be absent.
 */
package org.peltalia.home.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.peltalia.reading.data.model.SlugData

@Serializable
data class SpikeLink(
    @SerialName("content-type") val contentype: String,
    val href: String,
    val title: String,
    val slug: SlugData? = null
)
