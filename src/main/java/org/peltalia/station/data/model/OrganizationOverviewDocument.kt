/*
 * Turns a JSON organization overview object into an OrganizationOverviewDocument and back, using a
 * hand-written serializer kept in the companion object. Decoding reads the whole input as a
 * JsonObject. It decodes each entry of items on its own, so a broken entry is logged and dropped
 * instead of failing the document. Attributes and links are decoded with JsonConfig.unstrict.
 * Encoding writes the five fields in the order set by descriptor.
 */
package org.peltalia.station.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray

import org.peltalia.base.data.model.JsonConfig

@Serializable(with = OrganizationOverviewDocument.Companion::class)
data class OrganizationOverviewDocument(
  val version: String,
  val href: String,
  val attributes: OrganizationOverviewData,
  val items: List<OrganizationCategoryAudioListDocument>,
  val links: OrganizationOverviewLinks
) {
  companion object : KSerializer<OrganizationOverviewDocument> {
    /**
     * Element indices follow this declaration order: version 0, href 1, attributes 2, items 3,
     * links 4, and serialize relies on these numbers.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("org.peltalia.station.data.model.OrganizationOverviewDocument") {
      element<String>("version")
      element<String>("href")
      element<OrganizationOverviewData>("attributes")
      element<List<OrganizationCategoryAudioListDocument>>("items")
      element<OrganizationOverviewLinks>("links")
    }

    override fun deserialize(decoder: Decoder): OrganizationOverviewDocument {
      // Only a JsonDecoder gives access to the raw JSON tree, so any other format fails here with
      // SerializationException.
      val jsonDeserializer = decoder as? JsonDecoder ?: throw SerializationException("This class can be loaded only by JSON")
      val json = jsonDeserializer.decodeJsonElement() as? JsonObject ?: throw SerializationException("Expected JSON object")

      // Items that fail to decode are skipped instead of failing the whole document
      val items = json["items"]!!.jsonArray.map {
        // Each element is turned back into text and decoded separately. For example, an array of
        // three whose second entry fails yields a list of the first and third, in their original
        // order.
        try {
          JsonConfig.unstrict.decodeFromString<OrganizationCategoryAudioListDocument>(it.toString())
        } catch (ex: Exception) {
          ex.printStackTrace()
          null
        }
      }.filterNotNull()

      // Version, href, attributes and links must all be present; a missing key throws here instead
      // of taking a default.
      return OrganizationOverviewDocument(
        (json["version"] as JsonPrimitive).content,
        (json["href"] as JsonPrimitive).content,
        JsonConfig.unstrict.decodeFromJsonElement(json["attributes"]!!),
        items,
        JsonConfig.unstrict.decodeFromJsonElement(json["links"]!!)
      )
    }

    override fun serialize(encoder: Encoder, value: OrganizationOverviewDocument) {
      encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.version)
        encodeStringElement(descriptor, 1, value.href)
        encodeSerializableElement(descriptor, 2, OrganizationOverviewData.serializer(), value.attributes)
        encodeSerializableElement(descriptor, 3, ListSerializer(OrganizationCategoryAudioListDocument.serializer()), value.items)
        encodeSerializableElement(descriptor, 4, OrganizationOverviewLinks.serializer(), value.links)
      }
    }
  }
}
