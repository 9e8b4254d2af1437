package org.peltalia.home.data.model

import org.peltalia.base.data.model.stringElement
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.serializer
import org.peltalia.base.data.model.JsonConfig
import org.peltalia.listening.data.model.AudioItemDocument
import org.peltalia.reading.data.model.TextItemDocument

@Serializable(with = ModuleDocument.Companion::class)
data class ModuleDocument(
    val version: String,
    val href: String,
    val attributes: ModuleData,
    val items: List<@Polymorphic ModuleItem>,
    val links: ModuleLinks
) {
    @OptIn(InternalSerializationApi::class)
    companion object : KSerializer<ModuleDocument> {
        // Items are decoded according to the module's item type; items that fail to decode are skipped.
        override fun deserialize(decoder: Decoder): ModuleDocument {
            val jsonInput =
                decoder as? JsonDecoder ?: throw SerializationException("This class can be loaded only by JSON")
            val jsonElement = jsonInput.decodeJsonElement()
            val obj = jsonElement as? JsonObject ?: throw SerializationException("Expected JSON object")
            val version = obj.stringElement("version")
            val href = obj.stringElement("href")

            val attributes =
                JsonConfig.unstrict.decodeFromString(ModuleData.serializer(), obj["attributes"].toString())
            val items = obj["items"]!!.jsonArray
                .map {
                    try {
                        when (attributes.itemType) {
                            ModuleItemType.Text ->
                                JsonConfig.unstrict.decodeFromString(TextItemDocument::class.serializer(), it.toString())

                            ModuleItemType.Audio ->
                                JsonConfig.unstrict.decodeFromString(AudioItemDocument::class.serializer(), it.toString())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                .filterNotNull()

            val links = JsonConfig.unstrict.decodeFromString(ModuleLinks.serializer(), obj["links"].toString())
            return ModuleDocument(version, href, attributes, items, links)
        }

        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("org.peltalia.home.data.model.ModuleDocument") {
                element<String>("version")
                element<String>("href")
                element("attributes", ModuleData.serializer().descriptor)
                element("items", ListSerializer(PolymorphicSerializer(ModuleItem::class)).descriptor)
                element("links", ModuleLinks.serializer().descriptor)
            }

        override fun serialize(encoder: Encoder, value: ModuleDocument) {
            encoder.encodeStructure(descriptor) {
                encodeStringElement(descriptor, 0, value.version)
                encodeStringElement(descriptor, 1, value.href)
                encodeSerializableElement(descriptor, 2, ModuleData.serializer(), value.attributes)
                encodeSerializableElement(
                    descriptor,
                    3,
                    ListSerializer(PolymorphicSerializer(ModuleItem::class)),
                    value.items
                )
                encodeSerializableElement(descriptor, 4, ModuleLinks.serializer(), value.links)
            }
        }
    }
}
