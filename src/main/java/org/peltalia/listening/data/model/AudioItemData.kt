/*
 * Holds one audio item as an immutable serializable record: required identity, title and rating
 * fields plus optional metadata such as geofence, organization, duration and track details.
 */
package org.peltalia.listening.data.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails if type, uid, title, skippable, rationale or rating is absent; defaulted fields
 * may be absent, so a missing primary becomes false while an explicit null stays null.
 */
@Serializable
data class AudioItemData(
	val type: String,
	val uid: String,
	val inFlow: Boolean = false,
	val title: String,
	val skippable: Boolean,
	val rationale: String,
	val rating: RatingData,
	val audioTitle: String? = null,
	val unavailableText: String? = null,
	val primary: Boolean? = false,
	val geofence: Geofence? = null,
	val organization: RecommendationOrganization? = null,
	val button: String? = null,
	val slug: String? = null,
	val provider: String? = null,
	val program: String? = null,
	val duration: Int? = null,
	val date: String? = null,
	val expires: String? = null,
	val description: String? = null,
	val song: String? = null,
	val artist: String? = null,
	val album: String? = null,
	val label: String? = null,
	val bingeAggId: String? = null,
	val listeningContext: String? = null,
	val listeningRelation: String? = null,
)
