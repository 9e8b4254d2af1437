package org.peltalia.base.data.model

import kotlinx.serialization.Serializable

/**
 * Element type of an "items" array that carries nothing for the app.
 */
@Serializable
class NoItem
