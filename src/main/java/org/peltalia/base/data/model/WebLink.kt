/*
 * Serializable link with an href, a content type under JSON key "content-type", and optional rel
 * and linkText, both null when absent.
 */
package org.peltalia.base.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class WebLink(
    public val href: String,
    @SerialName("content-type")
    public val contentType: String,
    public val rel: String? = null,
    public val linkText: String? = null,
)
