/*
 * Decodes a JSON video list document by hand, so that a malformed entry in its items array is
 * dropped instead of aborting the whole decode. The companion object is the custom serializer.
 * Deserialize reads the raw JSON tree and rebuilds each field, and serialize writes the five
 * fields in descriptor order, so descriptor indexes 0 to 4 must match those serialize passes.
 */
package org.peltalia.video.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.serializer
import org.peltalia.base.data.model.JsonConfig
import org.peltalia.base.data.model.NoItem
import org.peltalia.base.data.model.stringElement

@Serializable(with = VideoItemListDocument.Companion::class)
data class VideoItemListDocument(
    val version: String,
    val href: String,
    val attributes: NoItem,
    val items: List<VideoItemDocument>,
    val links: NoItem
) {
    /**
     * The annotation above points here, so every decode and encode of this type goes through this
     * companion's deserialize and serialize.
     */
    companion object : KSerializer<VideoItemListDocument> {
        @OptIn(InternalSerializationApi::class)
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("org.peltalia.video.data.model.VideoItemListDocument") {
                // Element order fixes the indexes 0 to 4 that serialize uses, so reordering these
                // requires updating serialize too.
                element<String>("version", isOptional = false)
                element<String>("href", isOptional = false)
                element<NoItem>("attributes", isOptional = false)
                element<List<VideoItemDocument>>("items", isOptional = false)
                element<NoItem>("links", isOptional = false)
            }

        /**
         * Only JSON decoders are accepted, because each item must be taken from the raw element
         * tree and decoded on its own.
         */
        override fun deserialize(decoder: Decoder): VideoItemListDocument {
            val jsonDecoder = decoder as? JsonDecoder
                ?: throw SerializationException("This class can be loaded only by JSON")
            val root = jsonDecoder.decodeJsonElement() as? JsonObject
                ?: throw SerializationException("Expected JSON object")

            // Items that fail to decode are skipped instead of failing the whole list
            val itemsArray = root["items"]!!.jsonArray
            // With three items where the second fails to decode, the result holds the first and
            // third in their original order.
            val items = itemsArray.map { element ->
                try {
                    // Each element is turned back into text and decoded with the unstrict
                    // configuration, apart from the outer decoder's settings.
                    JsonConfig.unstrict.decodeFromString(serializer<VideoItemDocument>(), element.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }.filterNotNull()

            // A missing attributes or links key throws from the !! operator and is not caught,
            // unlike a failure in a single item.
            return VideoItemListDocument(
                version = root.stringElement("version"),
                href = root.stringElement("href"),
                attributes = JsonConfig.unstrict.decodeFromJsonElement(serializer<NoItem>(), root["attributes"]!!),
                items = items,
                links = JsonConfig.unstrict.decodeFromJsonElement(serializer<NoItem>(), root["links"]!!)
            )
        }

        /**
         * Fields are written in descriptor order, matching the keys that deserialize reads back.
         */
        override fun serialize(encoder: Encoder, value: VideoItemListDocument) {
            val composite = encoder.beginStructure(descriptor)
            composite.encodeStringElement(descriptor, 0, value.version)
            composite.encodeStringElement(descriptor, 1, value.href)
            composite.encodeSerializableElement(
                descriptor,
                2,
                NoItem.serializer(),
                value.attributes
            )
            composite.encodeSerializableElement(
                descriptor,
                3,
                ListSerializer(VideoItemDocument.serializer()),
                value.items
            )
            composite.encodeSerializableElement(descriptor, 4, NoItem.serializer(), value.links)
            composite.endStructure(descriptor)
        }
    }
}
