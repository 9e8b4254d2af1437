/*
 * Decodes QJson in two stages: the input is first read as a generic JsonElement tree, which is
 * then mapped recursively onto QJson. Strings, null, booleans and numbers become primitives, and
 * arrays are mapped element by element. Objects must carry either an "r" key for a function
 * reference or both "c" and "i" for a function call. Encoding always fails with an error, so this
 * serializer only reads.
 */
package com.welredor.queryengine.interpreter

import com.welredor.queryengine.interpreter.QJson.FunctionCall
import com.welredor.queryengine.interpreter.QJson.FunctionRef
import com.welredor.queryengine.interpreter.QJson.QArray
import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer

/**
 * Serializer for [QJson].
 */
internal object QJsonSerializer : KSerializer<QJson> {
    // Plain JsonElement serializer: the input is first decoded as a JsonElement,
    // then translated to QJson.
    private val jsonSerializer: KSerializer<JsonElement> = serializer()

    /**
     * Reuses the JsonElement descriptor, because the decoder reads exactly that shape.
     */
    override val descriptor: SerialDescriptor
        get() = jsonSerializer.descriptor

    override fun serialize(encoder: Encoder, value: QJson) {
        // We don't allow serializing QJson
        error("Attempt to serialize QJson to JSON")
    }

    override fun deserialize(decoder: Decoder): QJson {
        val json = decoder.decodeSerializableValue(jsonSerializer)

        return translateJson(json)
    }

    fun translateJson(json: JsonElement): QJson {
        return when (json) {
            is JsonPrimitive -> {
                when {
                    json.isString -> {
                        QJsonPrimitive.QString(json.content)
                    }

                    // Checked before the number branch, since otherwise a null would reach toLong
                    // with the content "null" and throw.
                    json == JsonNull -> {
                        QJsonPrimitive.QNull
                    }

                    else -> {
                        // JSON has a single number type, so the presence of a '.' decides the
                        // representation: "1" becomes a Long and "1.0" becomes a Double.
                        val content = json.content
                        when {
                            content.contains('.') -> {
                                QJsonPrimitive.QDouble(content.toDouble())
                            }
                            // Unquoted true and false are non-string primitives, so they must be
                            // caught here before the toLong fallback.
                            content.contentEquals("true") || content.contentEquals("false") -> {
                                QJsonPrimitive.QBoolean(
                                    when (content) {
                                        "true" -> true
                                        "false" -> false
                                        else -> throw IllegalArgumentException("The string doesn't represent a boolean value: $content")
                                    }
                                )
                            }
                            else -> {
                                // For example, "42" becomes QLong(42). Exponent forms without a
                                // '.', such as "1e5", and values outside the Long range throw
                                // NumberFormatException.
                                QJsonPrimitive.QLong(content.toLong())
                            }
                        }
                    }
                }
            }

            is JsonArray -> {
                // Nested arrays and calls are translated recursively, and the element order is
                // kept.
                QArray(json.map { translateJson(it) })
            }

            is JsonObject -> {
                // "r" is tested first, so an object that has "r", "c" and "i" becomes a
                // FunctionRef; any extra keys are ignored.
                when {
                    // FunctionRef
                    json.containsKey("r") -> {
                        // jsonPrimitive throws if "r" holds an array or object; a number there
                        // yields its literal text as the command.
                        FunctionRef(
                            json.getValue("r").jsonPrimitive.content
                        )
                    }
                    // FunctionCall
                    json.containsKey("c") && json.containsKey("i") -> {
                        val command = json.getValue("c").jsonPrimitive.content
                        // The !! cannot fail after containsKey, but jsonArray throws if "i" is not
                        // an array.
                        val params = json["i"]!!.jsonArray.map { translateJson(it) }
                        FunctionCall(
                            command,
                            params
                        )
                    }
                    else -> {
                        // This includes an empty object {} and an object that has only one of "c"
                        // or "i".
                        throw IllegalArgumentException("Cannot deserialize: $json")
                    }
                }
            }
        }
    }
}
