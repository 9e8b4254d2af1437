/*
 * Serializable pairing of a name with a PianoLink under attributes.
 */
package org.peltalia.one.base.view

import kotlinx.serialization.Serializable

@Serializable
data class PianoObject(val name: String, val attributes: PianoLink)
