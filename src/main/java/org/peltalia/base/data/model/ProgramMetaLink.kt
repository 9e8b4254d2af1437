/*
 * Serializable link holding an href, a content type from JSON key "content-type", and a required
 * integer pollInterval with no default.
 */
package org.peltalia.base.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ProgramMetaLink(
    public val href: String,
    @SerialName("content-type")
    public val contentType: String,
    public val pollInterval: Int,
)
