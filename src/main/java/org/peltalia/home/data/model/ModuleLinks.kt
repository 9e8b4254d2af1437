/*
 * Holds a module document's link lists by relation. Each defaults to null, so an absent key
 * decodes as null. toAppModel requires ratings and reads only first entries, except for images.
 */
package org.peltalia.home.data.model

import kotlinx.serialization.Serializable
import org.peltalia.base.data.model.OtherLink
import org.peltalia.base.data.model.WebLink
import org.peltalia.listening.data.model.ImageLink

@Serializable
data class ModuleLinks(
    val ratings: List<OtherLink>? = null,
    val webview: List<WebLink>? = null,
    val sponsorship: List<WebLink>? = null,
    val provider: List<WebLink>? = null,
    val more: List<WebLink>? = null,
    val donate: List<WebLink>? = null,
    val changeStation: List<WebLink>? = null,
    val browse: List<WebLink>? = null,
    val image: List<ImageLink>? = null,
    val search: List<WebLink>? = null,
)
