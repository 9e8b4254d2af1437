/*
 * Serializable link holding an href, a content type read from JSON key "content-type", and an
 * optional rel that defaults to null when absent.
 */
package org.peltalia.base.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class OtherLink(
    public val href: String,
    @SerialName("content-type")
    public val contentType: String,
    public val rel: String? = null,
)
