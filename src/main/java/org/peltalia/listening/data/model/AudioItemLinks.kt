/*
 * Turns an audio item's JSON link groups into an AudioItemLinks value and writes that value back
 * out, through a hand-written serializer in the companion object. Reading bypasses the descriptor:
 * it takes the whole JSON object, looks up each key by its raw name and decodes every array
 * element on its own. Writing uses the descriptor, whose element indices 0 to 14 must line up with
 * the constructor order, with childSerializers and with the index passed for each field in
 * serialize. Only audio must be present and non-empty; every other group may be absent.
 */
package org.peltalia.listening.data.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.serialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.serializer
import org.peltalia.base.data.model.JsonConfig
import org.peltalia.base.data.model.OtherLink
import org.peltalia.base.data.model.ProgramMetaLink
import org.peltalia.base.data.model.WebLink

/**
 * Represents a collection of audio-related links.
 *
 * A data class that bundles different types of links related to an audio item,
 * including audio sources, web links, image resources, and various relationship links.
 *
 * Note: Every property except [audio] is nullable.
 *
 * @property audio List of audio links
 * @property image List of image resource links associated with the audio
 * @property web List of web page links
 * @property onramps, up, recommendations, and all other nullables : Other links associated with this item.
 */
@Serializable(with = AudioItemLinks.Companion::class)
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
data class AudioItemLinks(
    val audio: List<OtherLink>,
    val image: List<ImageLink>?,
    val web: List<WebLink>?,
    val onramps: List<OtherLink>?,
    val up: List<OtherLink>?,
    val recommendations: List<OtherLink>?,
    val ratings: List<OtherLink>?,
    val action: List<OtherLink>?,
    val provider: List<OtherLink>?,
    val related: List<SponsorshipLink>?,
    val impression: List<SponsorshipLink>?,
    val programMetaLink: List<ProgramMetaLink>?,
    val relatedImpression: List<SponsorshipLink>?,
    val donateLink: List<WebLink>?,
    val program: List<OtherLink>?
    ) {

    companion object : KSerializer<AudioItemLinks> {

        /**
         * The element names below are the JSON keys that serialize writes, so the property
         * programMetaLink goes out as "stream-metadata" and relatedImpression as
         * "related-impression". The isOptional flags only describe the shape; deserialize never
         * reads this descriptor.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("org.peltalia.listening.data.model.AudioItemLinks")
        {
            element("audio", serialDescriptor<List<OtherLink>>(), isOptional = false)
            element("image", serialDescriptor<List<ImageLink>>(), isOptional = true)
            element("web", serialDescriptor<List<WebLink>>(), isOptional = true)
            element("onramps", serialDescriptor<List<OtherLink>>(), isOptional = true)
            element("up", serialDescriptor<List<OtherLink>>(), isOptional = true)
            element("recommendations", serialDescriptor<List<OtherLink>>(), isOptional = true)
            element("ratings", serialDescriptor<List<OtherLink>>(), isOptional = true)
            element("action", serialDescriptor<List<OtherLink>>(), isOptional = true)
            element("provider", serialDescriptor<List<OtherLink>>(), isOptional = true)
            element("related", serialDescriptor<List<SponsorshipLink>>(), isOptional = true)
            element("impression", serialDescriptor<List<SponsorshipLink>>(), isOptional = true)
            // Index 11 here must stay paired with serializers[11] and value.programMetaLink in
            // serialize; reordering any element means changing all three places.
            element("stream-metadata", serialDescriptor<List<ProgramMetaLink>>(), isOptional = true)
            element("related-impression", serialDescriptor<List<SponsorshipLink>>(), isOptional = true)
            element("donateLink", serialDescriptor<List<WebLink>>(), isOptional = true)
            element("program", serialDescriptor<List<OtherLink>>(), isOptional = true)
        }

        /**
         * Custom decoder that only works with JSON input.
         *
         * The "audio" key is required and must contain at least one valid link.
         * Every other key is optional; a missing key yields null.
         * Array elements that fail to decode are skipped.
         */
        override fun deserialize(decoder: Decoder): AudioItemLinks {
            // A non-JSON format is rejected here, because reading depends on getting the raw
            // JsonElement tree.
            val jsonDecoder = decoder as? JsonDecoder ?: throw SerializationException("This class can be loaded only by JSON")
            // A top-level array, string, number or null is rejected here, so obj below is always a
            // JSON object.
            val obj = jsonDecoder.decodeJsonElement() as? JsonObject ?: throw SerializationException("Expected JSON object")

            // This local helper closes over obj, so it can only read keys from the object decoded
            // above.
            fun <T : Any> decodeArray(name: String, serializer: KSerializer<T>): List<T>? {
                // A key that is absent or JSON null yields null, not an empty list. A key whose value is not a
                // JSON array makes jsonArray throw, so only bad elements inside an array are
                // tolerated.
                return obj[name]?.takeIf { it !is JsonNull }?.jsonArray?.mapNotNull { element ->
                    try {
                        // Each element is turned back into text and decoded alone, so one bad
                        // element cannot abort its neighbours. For example, [{good},{bad},{good}]
                        // yields a two-item list.
                        JsonConfig.unstrict.decodeFromString(serializer, element.toString())
                    } catch (e: Exception) {
                        // The failure is printed to standard error and decoding carries on.
                        e.printStackTrace()
                        // mapNotNull drops this null, so a skipped element leaves no gap or
                        // placeholder in the list.
                        null // Only skip the element that has invalid data
                    }
                }
            }

            // Audio links are required
            val audio = decodeArray("audio", OtherLink::class.serializer())!!
            // An absent or JSON-null "audio" key has already thrown at the !! above, as a
            // NullPointerException rather than a SerializationException. This check covers an
            // array that is present but empty, or whose elements all failed to decode. For
            // example, [{bad}] maps to an empty list and lands here.
            if (audio.isEmpty()) {
                throw SerializationException("No valid audio links found in JSON")
            }

            // Unlike audio, these groups may decode to an empty list without error, for example
            // when every element fails, and they stay null only when the key is absent or JSON
            // null.
            val images = decodeArray("image", ImageLink::class.serializer())
            val web = decodeArray("web", WebLink::class.serializer())
            val onramps = decodeArray("onramps", OtherLink::class.serializer())
            val up = decodeArray("up", OtherLink::class.serializer())
            val recommendations = decodeArray("recommendations", OtherLink::class.serializer())
            val ratings = decodeArray("ratings", OtherLink::class.serializer())
            val action = decodeArray("action", OtherLink::class.serializer())
            val provider = decodeArray("provider", OtherLink::class.serializer())
            val related = decodeArray("related", SponsorshipLink::class.serializer())
            // The JSON key "stream-metadata" feeds the programMetaLink property, the same pairing
            // the descriptor uses when writing.
            val metas = decodeArray("stream-metadata", ProgramMetaLink::class.serializer())
            // The local variables are decoded in a different order from the constructor, which
            // does not matter because the constructor call below passes them by position in the
            // correct order.
            val relatedImpression = decodeArray("related-impression", SponsorshipLink::class.serializer())
            val impression = decodeArray("impression", SponsorshipLink::class.serializer())
            // The fallback key "donate" is read only when "donateLink" is absent or null. An empty
            // "donateLink" array counts as present and stops the fallback, and a non-array
            // "donateLink" throws before "donate" is tried. Writing always uses "donateLink".
            val donateLink = decodeArray("donateLink", WebLink::class.serializer()) ?: decodeArray("donate", WebLink::class.serializer())
            val program = decodeArray("program", OtherLink::class.serializer())

            // Return with only valid (non-null) fields that were included in JSON
            return AudioItemLinks(
                audio, images, web, onramps, up, recommendations, ratings, action, provider, related, impression, metas, relatedImpression, donateLink, program
            )
        }

        /**
         * Custom encoder for [AudioItemLinks].
         * [audio] is always encoded; every other field is encoded when its value is not null
         * or when the encoder asks to encode default values.
         */

        override fun serialize(encoder: Encoder, value: AudioItemLinks) {

        // Every element write must sit between beginStructure and endStructure on this same
        // CompositeEncoder.
        val compositeOutput: CompositeEncoder = encoder.beginStructure(descriptor)
        // Each serializer is typed KSerializer<Any?>, so the same array can be passed to both the
        // non-null and the nullable encode calls without a cast at each call.
        val serializers: Array<KSerializer<Any?>> = childSerializers
            // audio is non-null in the constructor, so it is written unconditionally at index 0.
            compositeOutput.encodeSerializableElement(descriptor, 0, serializers[0], value.audio)
                // For Json, shouldEncodeElementDefault follows the encodeDefaults setting. When it
                // is false, a null image is left out entirely. When it is true, a null image is
                // written through the nullable call as an explicit null.
                if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.image != null) compositeOutput.encodeNullableSerializableElement(
                    descriptor,
                    1,
                    serializers[1],
                    value.image
                )
                // Same rule as image: web is written when non-null, or as null when defaults are
                // requested.
                if (compositeOutput.shouldEncodeElementDefault(
                        descriptor,
                        2
                    ) || value.web != null
                ) compositeOutput.encodeNullableSerializableElement(descriptor, 2, serializers[2], value.web)
                // The index passed here, 3, must match the position of "onramps" in the descriptor
                // and of its serializer in childSerializers.
                if (compositeOutput.shouldEncodeElementDefault(
                        descriptor,
                        3
                    ) || value.onramps != null
                ) compositeOutput.encodeNullableSerializableElement(
                    descriptor,
                    3,
                    serializers[3],
                    value.onramps
                )
                // Same null-or-default rule as the groups above, applied to up at index 4.
                if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.up != null) compositeOutput.encodeNullableSerializableElement(
                    descriptor,
                    4,
                    serializers[4],
                    value.up
                )
                // Same rule, applied to recommendations at index 5.
                if (compositeOutput.shouldEncodeElementDefault(
                        descriptor,
                        5
                    ) || value.recommendations != null
                ) compositeOutput.encodeNullableSerializableElement(
                    descriptor,
                    5,
                    serializers[5],
                    value.recommendations
                )
                // Same rule, applied to ratings at index 6.
                if (compositeOutput.shouldEncodeElementDefault(
                        descriptor,
                        6
                    ) || value.ratings != null
                ) compositeOutput.encodeNullableSerializableElement(
                    descriptor,
                    6,
                    serializers[6],
                    value.ratings
                )
                // Same rule, applied to action at index 7.
                if (compositeOutput.shouldEncodeElementDefault(descriptor, 7) || value.action != null) compositeOutput.encodeNullableSerializableElement(
                    descriptor,
                    7,
                    serializers[7],
                    value.action
                )
                // Same rule, applied to provider at index 8.
                if (compositeOutput.shouldEncodeElementDefault(
                        descriptor,
                        8
                    ) || value.provider != null
                ) compositeOutput.encodeNullableSerializableElement(
                    descriptor,
                    8,
                    serializers[8],
                    value.provider
                )
                // Same rule, applied to related at index 9, which uses the SponsorshipLink list
                // serializer.
                if (compositeOutput.shouldEncodeElementDefault(descriptor, 9) || value.related != null) compositeOutput.encodeNullableSerializableElement(
                    descriptor,
                    9,
                    serializers[9],
                    value.related
                )
                // Same rule, applied to impression at index 10.
                if (compositeOutput.shouldEncodeElementDefault(
                        descriptor,
                        10
                    ) || value.impression != null
                ) compositeOutput.encodeNullableSerializableElement(
                    descriptor,
                    10,
                    serializers[10],
                    value.impression
                )
                // Written under the descriptor name "stream-metadata", matching the key that
                // deserialize reads.
                if (compositeOutput.shouldEncodeElementDefault(
                        descriptor,
                        11
                    ) || value.programMetaLink != null
                ) compositeOutput.encodeNullableSerializableElement(
                    descriptor,
                    11,
                    serializers[11],
                    value.programMetaLink
                )
                // Written as "related-impression", the key that deserialize reads for this field.
                if (compositeOutput.shouldEncodeElementDefault(
                        descriptor,
                        12
                    ) || value.relatedImpression != null
                ) compositeOutput.encodeNullableSerializableElement(
                    descriptor,
                    12,
                    serializers[12],
                    value.relatedImpression
                )
                // Only the "donateLink" key is produced, so JSON that arrived under "donate" comes
                // out under "donateLink" after a round trip.
                if (compositeOutput.shouldEncodeElementDefault(
                        descriptor,
                        13
                    ) || value.donateLink != null
                ) compositeOutput.encodeNullableSerializableElement(
                    descriptor,
                    13,
                    serializers[13],
                    value.donateLink
                )
                // Same rule, applied to program at index 14, the last element.
                if (compositeOutput.shouldEncodeElementDefault(
                        descriptor,
                        14
                    ) || value.program != null
                ) compositeOutput.encodeNullableSerializableElement(
                    descriptor,
                    14,
                    serializers[14],
                    value.program
                )
            // This closes the JSON object and must come after the final element write.
            compositeOutput.endStructure(descriptor)
        }

        /**
         * The cast at the end of the lazy block is unchecked because the element types differ; it
         * is sound only while each entry matches the type of the field encoded at that index.
         */
        @Suppress("UNCHECKED_CAST")
        private val childSerializers :  Array<KSerializer<Any?>> by lazy {
            // The entries are in descriptor order, so ImageLink sits at 1, WebLink at 2 and 13,
            // SponsorshipLink at 9, 10 and 12, ProgramMetaLink at 11, and OtherLink everywhere
            // else. Changing this order without updating the descriptor and serialize would encode
            // a field with the wrong element serializer.
            arrayOf<KSerializer<*>>(
                ListSerializer(OtherLink.serializer()),
                ListSerializer(ImageLink.serializer()),
                ListSerializer(WebLink.serializer()),
                ListSerializer(OtherLink.serializer()),
                ListSerializer(OtherLink.serializer()),
                ListSerializer(OtherLink.serializer()),
                ListSerializer(OtherLink.serializer()),
                ListSerializer(OtherLink.serializer()),
                ListSerializer(OtherLink.serializer()),
                ListSerializer(SponsorshipLink.serializer()),
                ListSerializer(SponsorshipLink.serializer()),
                ListSerializer(ProgramMetaLink.serializer()),
                ListSerializer(SponsorshipLink.serializer()),
                ListSerializer(WebLink.serializer()),
                ListSerializer(OtherLink.serializer())
            ) as Array<KSerializer<Any?>>
        }
    }
}
