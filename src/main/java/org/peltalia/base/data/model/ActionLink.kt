/*
 * A link object from a document; href has no default, so an object without it fails to decode.
 */
package org.peltalia.base.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ActionLink(
    val href: String,
)
