/*
 * An empty serializable class; it encodes as an empty JSON object.
 */
package org.peltalia.listening.data.model

import kotlinx.serialization.Serializable

@Serializable
class Geofence
