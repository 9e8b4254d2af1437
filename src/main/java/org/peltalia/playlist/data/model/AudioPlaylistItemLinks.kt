/*
 * Converts a playlist item's four link groups to and from JSON through a hand-written serializer.
 * Reading works only with a JSON decoder: it parses the raw object, decodes each array entry on
 * its own with JsonConfig.unstrict so that a broken entry is dropped instead of failing the whole
 * object, and then rejects empty recommendations or uids. Writing emits the lists by descriptor
 * index and leaves out null optional lists unless defaults are requested.
 */
package org.peltalia.playlist.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray

import org.peltalia.base.data.model.JsonConfig
import org.peltalia.base.data.model.OtherLink
import org.peltalia.base.data.model.WebLink

@Serializable(with = AudioPlaylistItemLinks.Companion::class)
data class AudioPlaylistItemLinks(
    val recommendations: List<OtherLink>,
    val uids: List<OtherLink>,
    val next: List<OtherLink>?,
    val browse: List<WebLink>?,
) {
    companion object : KSerializer<AudioPlaylistItemLinks> {
        @OptIn(InternalSerializationApi::class)
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("org.peltalia.playlist.data.model.AudioPlaylistItemLinks") {
                // Element indices 0 to 3 follow this order and are the indices serialize passes
                // when writing.
                element<List<OtherLink>>("recommendations", isOptional = false)
                element<List<OtherLink>>("uids", isOptional = false)
                element<List<OtherLink>>("next", isOptional = true)
                element<List<WebLink>>("browse", isOptional = true)
            }

        // Links that fail to decode are skipped; recommendations and uids must still be nonempty.
        override fun deserialize(decoder: Decoder): AudioPlaylistItemLinks {
            // Any decoder that is not JSON, or any JSON value that is not an object, ends here
            // with a SerializationException.
            val jsonDecoder = decoder as? JsonDecoder ?: throw SerializationException("This class can be loaded only by JSON")
            val json = jsonDecoder.decodeJsonElement() as? JsonObject ?: throw SerializationException("Expected JSON object")

            // Each entry is turned back into a string and decoded separately; a failure prints its
            // stack trace and becomes null, which filterNotNull removes, so [valid, broken, valid]
            // yields two links.
            val getLinkList = { l: JsonElement ->
                l.jsonArray.map {
                    try {
                        JsonConfig.unstrict.decodeFromString<OtherLink>(it.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }.filterNotNull()
            }

            // The !! makes recommendations and uids required keys, while next and browse simply
            // stay null when absent.
            val recommendations = json["recommendations"]!!.let(getLinkList)
            val next = json["next"]?.let(getLinkList)
            // Same per-entry pattern as getLinkList, repeated because that lambda only decodes
            // OtherLink.
            val browse = json["browse"]?.let { l: JsonElement ->
                l.jsonArray.map {
                    try {
                        JsonConfig.unstrict.decodeFromString<WebLink>(it.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }.filterNotNull()
            }
            val uids = json["uids"]!!.let(getLinkList)
            // The check runs after filtering, so an array whose entries all fail to decode also
            // throws here.
            if (recommendations.isEmpty() || uids.isEmpty()) {
                throw Exception("Expected nonempty link list")
            }
            return AudioPlaylistItemLinks(recommendations, uids, next, browse)
        }

        override fun serialize(encoder: Encoder, value: AudioPlaylistItemLinks) {
            val compositeEncoder = encoder.beginStructure(descriptor)
            compositeEncoder.encodeSerializableElement(descriptor, 0, ListSerializer(OtherLink.serializer()), value.recommendations)
            compositeEncoder.encodeSerializableElement(descriptor, 1, ListSerializer(OtherLink.serializer()), value.uids)
            // A null next list is skipped unless the encoder is set to encode defaults, in which
            // case an explicit null is written.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.next != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 2, ListSerializer(OtherLink.serializer()), value.next)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.browse != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 3, ListSerializer(WebLink.serializer()), value.browse)
            }
            // Closes the structure opened by beginStructure.
            compositeEncoder.endStructure(descriptor)
        }
    }
}
