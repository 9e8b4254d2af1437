/*
 * Decodes and encodes a JSON document listing audio items, using a hand-written serializer in the
 * companion object. Decoding reads the whole JSON object first, then decodes each item on its own,
 * so bad entries drop out instead of failing the whole list. Encoding writes the five fields in
 * descriptor order through the caller's encoder.
 */
package org.peltalia.listening.data.model

import org.peltalia.base.data.model.stringElement
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import org.peltalia.base.data.model.JsonConfig
import org.peltalia.base.data.model.NoItem

@Serializable(with = AudioItemListDocument.Companion::class)
data class AudioItemListDocument(
    val version: String,
    val href: String,
    val attributes: NoItem,
    val items: List<AudioItemDocument>,
    val links: NoItem
) {
    companion object : KSerializer<AudioItemListDocument> {
        /**
         * The element order here fixes indices 0 to 4, which serialize passes by hand, so adding
         * or reordering an element means changing those indices too.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("org.peltalia.listening.data.model.AudioItemListDocument") {
                element<String>("version")
                element<String>("href")
                element<NoItem>("attributes")
                element<List<AudioItemDocument>>("items")
                element<NoItem>("links")
            }

        override fun deserialize(decoder: Decoder): AudioItemListDocument {
            // Only a JsonDecoder exposes the raw element tree that per-item recovery needs, so any
            // other format is rejected.
            val jsonDecoder = decoder as? JsonDecoder
                ?: throw SerializationException("This class can be loaded only by JSON")
            val jsonElement = jsonDecoder.decodeJsonElement()
            // The items key must be present and must hold a JSON array; otherwise the !! or
            // jsonArray throws before any item is decoded.
            if (jsonElement is JsonObject) {
                // Items that fail to decode are skipped
                val items = jsonElement["items"]!!.jsonArray.map {
                    // Each entry is turned back into text and decoded with JsonConfig.unstrict,
                    // apart from the outer decoder, so a throwing entry costs only itself; for
                    // example, three items with one failing yield a list of two.
                    try {
                        JsonConfig.unstrict.decodeFromString(AudioItemDocument.serializer(), it.toString())
                    } catch (e: Exception) {
                        // The failure is only printed to standard error, and nothing else records
                        // the dropped entry.
                        e.printStackTrace()
                        null
                    }
                }.filterNotNull()

                // version and href come through stringElement, while attributes and links are
                // decoded again from their text with the same unstrict config used for items.
                return AudioItemListDocument(
                    version = jsonElement.stringElement("version"),
                    href = jsonElement.stringElement("href"),
                    items = items,
                    attributes = JsonConfig.unstrict.decodeFromString(NoItem.serializer(), jsonElement["attributes"].toString()),
                    links = JsonConfig.unstrict.decodeFromString(NoItem.serializer(), jsonElement["links"].toString())
                )
            } else {
                throw SerializationException("Expected JSON object")
            }
        }

        override fun serialize(encoder: Encoder, value: AudioItemListDocument) {
            // Encoding uses the caller's encoder and its settings, not JsonConfig.unstrict, so
            // decoding and encoding can follow different configurations.
            encoder.beginStructure(descriptor).apply {
                encodeStringElement(descriptor, 0, value.version)
                encodeStringElement(descriptor, 1, value.href)
                encodeSerializableElement(descriptor, 2, NoItem.serializer(), value.attributes)
                encodeSerializableElement(descriptor, 3, ListSerializer(AudioItemDocument.serializer()), value.items)
                encodeSerializableElement(descriptor, 4, NoItem.serializer(), value.links)

            }.endStructure(descriptor)
        }
    }
}
