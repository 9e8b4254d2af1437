/*
 * Models a user's profile and decodes it from JSON by hand. Plain string fields are read with
 * deserializedStringOrNull. Nested objects are turned back into text and decoded with
 * JsonConfig.unstrict. Organization and affiliation entries that fail to decode are printed and
 * dropped, so one bad entry does not reject the whole user.
 */
package org.peltalia.identity.data.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializer
import kotlinx.serialization.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray

import org.peltalia.base.data.model.Affiliation
import org.peltalia.base.data.model.JsonConfig
import org.peltalia.base.data.model.deserializedStringOrNull

/**
 * Pointing the annotation at the companion means any type holding a UserData, such as
 * UserDocument.attributes, also decodes it through this lenient path.
 */
@Serializable(with = UserData.Companion::class)
data class UserData(
    val id: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val cohort: Cohort,
    val organizations: List<Organization>,
    val affiliations: List<Affiliation>,
    val algolia: Algolia,
    val totalListeningTime: String? = null,
    val gdpr: Gdpr
) {
    // Serialization is generated; deserialization is lenient and drops list entries that fail to decode.
    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    @Serializer(forClass = UserData::class)
    companion object : KSerializer<UserData> {
        override fun deserialize(decoder: Decoder): UserData {
            // Only a JSON-backed decoder can read this type; any other format fails here before
            // any field is read.
            val jsonDecoder = decoder as? JsonDecoder
                ?: throw SerializationException("This class can be loaded only by JSON")
            // The whole user must be a JSON object; an array or a primitive at this position is
            // rejected.
            val jsonObject = jsonDecoder.decodeJsonElement() as? JsonObject
                ?: throw SerializationException("Expected JSON object")
            // A JSON null id throws, while missing name, email or listening-time keys become null.
            // Cohort, algolia and gdpr have no fallback, so a failure in any of them fails the
            // whole user.
            return UserData(
                id = (jsonObject["id"] as JsonPrimitive).contentOrNull
                    ?: throw Exception("No userId present in Json"),
                firstName = jsonObject.deserializedStringOrNull("firstName"),
                lastName = jsonObject.deserializedStringOrNull("lastName"),
                email = jsonObject.deserializedStringOrNull("email"),
                totalListeningTime = jsonObject.deserializedStringOrNull("totalListeningTime"),
                cohort = JsonConfig.unstrict.decodeFromString(
                    Cohort::class.serializer(),
                    jsonObject["cohort"].toString()
                ),
                organizations = jsonObject["organizations"]!!.jsonArray.map {
                    // The organizations and affiliations keys must be present and hold arrays. For
                    // three organizations where the second lacks a required field, the result
                    // holds the first and third, in order.
                    try {
                        JsonConfig.unstrict.decodeFromString(Organization::class.serializer(), it.toString())
                    } catch (e: Exception) {
                        // The failure is only printed, so the caller gets the shorter list with no
                        // other signal.
                        e.printStackTrace()
                        null
                    }
                }.filterNotNull(),
                affiliations = jsonObject["affiliations"]!!.jsonArray.map {
                    // Affiliations follow the same per-entry drop rule as organizations above.
                    try {
                        JsonConfig.unstrict.decodeFromString(Affiliation::class.serializer(), it.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }.filterNotNull(),
                algolia = JsonConfig.unstrict.decodeFromString(
                    Algolia::class.serializer(),
                    jsonObject["algolia"].toString()
                ),
                gdpr = JsonConfig.unstrict.decodeFromString(
                    Gdpr::class.serializer(),
                    jsonObject["gdpr"].toString()
                )
            )
        }
    }
}
