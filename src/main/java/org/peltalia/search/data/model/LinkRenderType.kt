/*
 * Two render types of search links, decoded by constant name from served JSON.
 */
package org.peltalia.search.data.model

import kotlinx.serialization.Serializable

@Serializable
enum class LinkRenderType {
    PRIMARY,
    SECONDARY,
}
