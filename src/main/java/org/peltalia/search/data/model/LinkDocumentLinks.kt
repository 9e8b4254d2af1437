/*
 * Serializable holder for profile, image and action link lists; each list defaults to null, so a
 * missing key decodes as absent.
 */
package org.peltalia.search.data.model

import kotlinx.serialization.Serializable
import org.peltalia.base.data.model.ActionLink
import org.peltalia.base.data.model.OtherLink
import org.peltalia.listening.data.model.ImageLink

@Serializable
data class LinkDocumentLinks(
    val profile: List<OtherLink>? = null,
    val image: List<ImageLink>? = null,
    val action: List<ActionLink>? = null
)
