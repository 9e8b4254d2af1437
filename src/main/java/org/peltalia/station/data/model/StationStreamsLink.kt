/*
 * Serializable stream link record; only guid may be null, and no field has a default value.
 */
package org.peltalia.station.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StationStreamsLink(
    val href: String,
    val guid: String?,
    val typeName: String,
    val title: String,
    val typeId: String,
    val isPrimaryStream: Boolean,
)
