/*
 * Decodes a JSON module list into ModuleListDocument through a hand-written serializer on its
 * companion. The payload is read as one JsonObject; version and href are taken as strings, while
 * attributes, each items entry and links are turned back into text and decoded again with
 * JsonConfig.unstrict.
 */
package org.peltalia.home.data.model

import org.peltalia.base.data.model.stringElement
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.Serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import org.peltalia.base.data.model.JsonConfig
import org.peltalia.base.data.model.NoItem

@Serializable(with = ModuleListDocument.Companion::class)
data class ModuleListDocument(
    val version: String,
    val href: String,
    val attributes: ModuleListData,
    val items: List<ModuleDocument>,
    val links: NoItem
) {
    @OptIn(ExperimentalSerializationApi::class)
    @Serializer(forClass = ModuleListDocument::class)
    companion object : KSerializer<ModuleListDocument> {
        override fun deserialize(decoder: Decoder): ModuleListDocument {
            // Only a JsonDecoder exposes the raw element tree, so any other format is rejected
            // with SerializationException.
            val jsonDecoder = decoder as? JsonDecoder
                ?: throw SerializationException("This class can be loaded only by JSON")
            val jsonObject = jsonDecoder.decodeJsonElement() as? JsonObject
                ?: throw SerializationException("Expected JSON object")

            val version = jsonObject.stringElement("version")
            val href = jsonObject.stringElement("href")

            val attributes = JsonConfig.unstrict.decodeFromString(
                ModuleListData.serializer(),
                jsonObject["attributes"].toString()
            )

            // Items that fail to decode are logged and skipped.
            val items = jsonObject["items"]!!.jsonArray.map {
                // Each entry is decoded on its own, so a three-element array with one malformed
                // entry yields two items. A missing items key throws NullPointerException from the
                // !! above.
                try {
                    JsonConfig.unstrict.decodeFromString<ModuleDocument>(it.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }.filterNotNull()

            // Links go through the same text round-trip as attributes.
            val links = JsonConfig.unstrict.decodeFromString<NoItem>(jsonObject["links"].toString())

            return ModuleListDocument(version, href, attributes, items, links)
        }
    }
}
