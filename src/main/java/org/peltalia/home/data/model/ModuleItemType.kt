/*
 * Decodes "text" and "audio" by their serial names; toAppModel matches a document's item type to
 * these constants by name.
 */
package org.peltalia.home.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of items a module holds; the document's itemType and the app's module share it.
 */
@Serializable
enum class ModuleItemType {
    @SerialName("text") Text,
    @SerialName("audio") Audio,
}

typealias ItemType = ModuleItemType
