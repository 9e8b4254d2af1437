package org.peltalia.station.data.model

import kotlinx.serialization.Serializable

@Serializable
class OrganizationOverviewData
