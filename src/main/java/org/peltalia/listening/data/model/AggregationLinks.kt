package org.peltalia.listening.data.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.serializer
import org.peltalia.base.data.model.JsonConfig
import org.peltalia.base.data.model.OtherLink

/**
 * Uses a hand-written serializer so that one malformed link entry drops only that entry instead of
 * failing the whole object.
 */
@Serializable(with = AggregationLinks.Companion::class)
data class AggregationLinks(
    val web: List<OtherLink>? = null,
    val more: List<OtherLink>? = null,
    val prev: List<OtherLink>? = null,
    val next: List<OtherLink>? = null,
    val image: List<ImageLink>? = null,
    val provider: List<OtherLink>? = null,
    val binge: List<OtherLink>? = null,
) {

    companion object : KSerializer<AggregationLinks> {

        /**
         * Element order sets the indices 0 to 6 that serialize passes; reordering here must be
         * matched there.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("org.peltalia.listening.data.model.AggregationLinks") {
                element("web", ListSerializer(OtherLink.serializer()).descriptor, isOptional = true)
                element("more", ListSerializer(OtherLink.serializer()).descriptor, isOptional = true)
                element("prev", ListSerializer(OtherLink.serializer()).descriptor, isOptional = true)
                element("next", ListSerializer(OtherLink.serializer()).descriptor, isOptional = true)
                element("image", ListSerializer(ImageLink.serializer()).descriptor, isOptional = true)
                element("provider", ListSerializer(OtherLink.serializer()).descriptor, isOptional = true)
                element("binge", ListSerializer(OtherLink.serializer()).descriptor, isOptional = true)
            }

        // Entries that fail to decode are logged and skipped; a missing key yields a null list.
        @OptIn(InternalSerializationApi::class)
        override fun deserialize(decoder: Decoder): AggregationLinks {
            // Only JSON is supported, because decoding walks the raw element tree; any other
            // format throws.
            val jsonDecoder = decoder as? JsonDecoder
                ?: throw SerializationException("This class can be loaded only by JSON")
            val rawObject = jsonDecoder.decodeJsonElement()

            if (rawObject is JsonObject) {
                // A key that holds JSON null yields null. A key that holds a non-array makes
                // jsonArray throw outside the try, so the whole decode fails. An empty array yields
                // an empty list, not null.
                val web = rawObject["web"]?.takeIf { it !is JsonNull }?.jsonArray?.mapNotNull {
                    try {
                        // Each entry is re-encoded to text and decoded on its own with
                        // JsonConfig.unstrict, so an exception affects only that entry. For
                        // example, three entries with one bad one give a list of two.
                        JsonConfig.unstrict.decodeFromString(OtherLink::class.serializer(), it.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

                val more = rawObject["more"]?.takeIf { it !is JsonNull }?.jsonArray?.mapNotNull {
                    try {
                        JsonConfig.unstrict.decodeFromString(OtherLink::class.serializer(), it.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

                val prev = rawObject["prev"]?.takeIf { it !is JsonNull }?.jsonArray?.mapNotNull {
                    try {
                        JsonConfig.unstrict.decodeFromString(OtherLink::class.serializer(), it.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

                val next = rawObject["next"]?.takeIf { it !is JsonNull }?.jsonArray?.mapNotNull {
                    try {
                        JsonConfig.unstrict.decodeFromString(OtherLink::class.serializer(), it.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

                val image = rawObject["image"]?.takeIf { it !is JsonNull }?.jsonArray?.mapNotNull {
                    try {
                        // Image entries use ImageLink, unlike every other key here.
                        JsonConfig.unstrict.decodeFromString(ImageLink::class.serializer(), it.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

                val provider = rawObject["provider"]?.takeIf { it !is JsonNull }?.jsonArray?.mapNotNull {
                    try {
                        JsonConfig.unstrict.decodeFromString(OtherLink::class.serializer(), it.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

                val binge = rawObject["binge"]?.takeIf { it !is JsonNull }?.jsonArray?.mapNotNull {
                    try {
                        JsonConfig.unstrict.decodeFromString(OtherLink::class.serializer(), it.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

                // Named arguments keep prev and next in the right fields even though they are
                // listed out of declaration order.
                return AggregationLinks(
                    web = web,
                    more = more,
                    next = next,
                    prev = prev,
                    image = image,
                    provider = provider,
                    binge = binge
                )
            } else {
                // A root that is an array or a primitive is rejected rather than treated as empty.
                throw SerializationException("Expected JSON object")
            }
        }

        /**
         * A field is written when it is non-null, or when the format asks for defaults. In that
         * case a null field is written as an explicit null instead of being left out.
         */
        override fun serialize(encoder: Encoder, value: AggregationLinks) {
            val replaceEncoder = encoder.beginStructure(descriptor)

            // Built once per call and shared by the six OtherLink fields.
            val serializerOther = ListSerializer(OtherLink.serializer())
            val serializerImage = ListSerializer(ImageLink.serializer())

            if (replaceEncoder.shouldEncodeElementDefault(descriptor, 0) || value.web != null) {
                replaceEncoder.encodeNullableSerializableElement(descriptor, 0, serializerOther, value.web)
            }

            if (replaceEncoder.shouldEncodeElementDefault(descriptor, 1) || value.more != null) {
                replaceEncoder.encodeNullableSerializableElement(descriptor, 1, serializerOther, value.more)
            }

            if (replaceEncoder.shouldEncodeElementDefault(descriptor, 2) || value.prev != null) {
                replaceEncoder.encodeNullableSerializableElement(descriptor, 2, serializerOther, value.prev)
            }

            if (replaceEncoder.shouldEncodeElementDefault(descriptor, 3) || value.next != null) {
                replaceEncoder.encodeNullableSerializableElement(descriptor, 3, serializerOther, value.next)
            }

            if (replaceEncoder.shouldEncodeElementDefault(descriptor, 4) || value.image != null) {
                replaceEncoder.encodeNullableSerializableElement(descriptor, 4, serializerImage, value.image)
            }

            if (replaceEncoder.shouldEncodeElementDefault(descriptor, 5) || value.provider != null) {
                replaceEncoder.encodeNullableSerializableElement(descriptor, 5, serializerOther, value.provider)
            }

            if (replaceEncoder.shouldEncodeElementDefault(descriptor, 6) || value.binge != null) {
                replaceEncoder.encodeNullableSerializableElement(descriptor, 6, serializerOther, value.binge)
            }

            replaceEncoder.endStructure(descriptor)
        }
    }
}
