/*
 * Two event-name holders of the same shape; only the second is serializable.
 */
package org.peltalia.jsbridge

import kotlinx.serialization.Serializable

data class Ga4Event(val eventName: String)

@Serializable
data class Ga4EventInternal(val eventName: String)
