/*
 * Declares a serializable class with no properties, so it carries no data.
 */
package org.peltalia.reading.data.model

import kotlinx.serialization.Serializable

@Serializable
class SlugData
