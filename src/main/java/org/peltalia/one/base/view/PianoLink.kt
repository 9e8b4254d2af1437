/*
 * Serializable wrapper for a single href string, used as PianoObject's attributes.
 */
package org.peltalia.one.base.view

import kotlinx.serialization.Serializable

@Serializable
data class PianoLink(val href: String)
