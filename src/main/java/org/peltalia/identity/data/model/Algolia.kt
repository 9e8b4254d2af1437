/*
 * A serializable class with no properties, so it encodes as an empty JSON object.
 */
package org.peltalia.identity.data.model

import kotlinx.serialization.Serializable

@Serializable
class Algolia
