/*
 * Converts a station list document to and from JSON through a hand-written serializer in the
 * companion object. Decoding needs a JSON decoder. It reads the object as a tree, takes version
 * and href as plain text, and parses attributes and each item separately with JsonConfig.unstrict,
 * so one bad item does not fail the whole list. Links from input are never read; a fresh NoItem is
 * used instead. Encoding writes the five fields in descriptor index order.
 */
package org.peltalia.station.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer

import org.peltalia.base.data.model.JsonConfig
import org.peltalia.base.data.model.NoItem

@Serializable(with = StationListDocument.Companion::class)
data class StationListDocument(
    val version: String,
    val href: String,
    val attributes: StationSearchMetaData,
    val items: List<StationDocument>,
    val links: NoItem
) {
    /**
     * The annotation above names this companion as the type's serializer, so every encode and
     * decode of this type runs here.
     */
    companion object : KSerializer<StationListDocument> {
        /**
         * Five elements; serialize writes each by its index here.
         */
        override val descriptor = buildClassSerialDescriptor(StationListDocument::class.qualifiedName!!) {
            // Indices run 0 to 4 in this order, and the indices in serialize must follow it.
            element<String>("version", isOptional = false)
            element<String>("href", isOptional = false)
            element<StationSearchMetaData>("attributes", isOptional = false)
            element<List<StationDocument>>("items", isOptional = false)
            element<NoItem>("links", isOptional = false)
        }

        override fun deserialize(decoder: Decoder): StationListDocument {
            // Any other format fails at once, since decoding works on the JSON element tree.
            val input = decoder as? JsonDecoder ?: throw SerializationException("This class can be loaded only by JSON")
            val json = input.decodeJsonElement()
            val jsonObject = json as? JsonObject ?: throw SerializationException("Expected JSON object")
            // A missing version, href, attributes or items key throws at the !! checks, and an
            // object or array value for version or href throws from jsonPrimitive.
            return StationListDocument(
                version = jsonObject["version"]!!.jsonPrimitive.content,
                href = jsonObject["href"]!!.jsonPrimitive.content,
                attributes = JsonConfig.unstrict.decodeFromString(
                    serializer<StationSearchMetaData>(),
                    jsonObject["attributes"]!!.toString()
                ),
                // Items that fail to decode are logged and skipped
                items = jsonObject["items"]!!.jsonArray.map { element ->
                    val decodedInner: StationDocument? = try {
                        // Each element is printed back to text and parsed alone, so three items
                        // with one malformed give a list of two.
                        JsonConfig.unstrict.decodeFromString(serializer<StationDocument>(), element.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    decodedInner
                }.filterNotNull(),
                links = NoItem()
            )
        }

        override fun serialize(encoder: Encoder, value: StationListDocument) {
            val output = encoder.beginStructure(descriptor)
            output.encodeStringElement(descriptor, 0, value.version)
            output.encodeStringElement(descriptor, 1, value.href)
            output.encodeSerializableElement(descriptor, 2, StationSearchMetaData.serializer(), value.attributes)
            output.encodeSerializableElement(descriptor, 3, ListSerializer(StationDocument.serializer()), value.items)
            output.encodeSerializableElement(descriptor, 4, NoItem.serializer(), value.links)
            output.endStructure(descriptor)
        }
    }
}
