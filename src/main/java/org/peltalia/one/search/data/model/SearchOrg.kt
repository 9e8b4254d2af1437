package org.peltalia.one.search.data.model

import kotlinx.serialization.Serializable

/** The station organization a hit belongs to. */
@Serializable
data class SearchOrg(
    val id: String,
    val name: String,
    val logo: String? = null,
)
