/*
 * Wraps a UserData record with its version, href, NoItem items and Organizations links.
 */
package org.peltalia.identity.data.model

import kotlinx.serialization.Serializable

import org.peltalia.base.data.model.NoItem

@Serializable
data class UserDocument(
    val version: String,
    val href: String,
    val attributes: UserData,
    val items: List<NoItem>,
    val links: Organizations,
)
