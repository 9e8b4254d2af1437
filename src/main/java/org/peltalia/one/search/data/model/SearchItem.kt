package org.peltalia.one.search.data.model

import kotlinx.serialization.Serializable

/**
 * One search hit. Which kind it is comes from the hit's "type" field (see SearchFacetType).
 */
@Serializable
sealed class SearchItem
