/*
 * Holds a serializable list of OtherLink entries in its organizations field.
 */
package org.peltalia.identity.data.model

import kotlinx.serialization.Serializable
import org.peltalia.base.data.model.OtherLink

@Serializable
data class Organizations(
    val organizations: List<OtherLink>,
)
