/*
 * Sends the identity requests through the app graph's HTTP client and returns each answer as a
 * Result, passing any Failure on unchanged. signIn splits the server's JSON into the token and a
 * user document decoded with JsonConfig.unstrict. updatePrimaryOrg chains three requests (station
 * lookup, user read, user PUT) and stops at the first one that fails. The user is edited as a
 * JsonObject, so fields that no model here describes survive the round trip.
 */
package org.peltalia.identity.data.repo.remote

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.peltalia.base.data.model.JsonConfig
import org.peltalia.base.data.repo.remote.Failure
import org.peltalia.base.data.repo.remote.Result
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.identity.data.model.UserDocument
import org.peltalia.one.di.appGraph
import org.peltalia.station.data.model.StationListDocument

/**
 * The identity endpoints of the content server: sign-in, the user's document (the signed-in
 * user's, else the signed-out one's), the approved GDPR policy version, and deleting the account.
 */
object IdentityService {
    /**
     * Used for the user read and PUT in updatePrimaryOrg, as the base of the gdpr path, and for
     * account deletion.
     */
    private const val UserPath = "identity/user"

    /** Signs in: the server answers the user's document with the access token that names the user. */
    suspend fun signIn(): Result<Pair<String, UserDocument>> =
        when (val answer = appGraph().httpClient.request("POST", "identity/signin", null, JsonObject.serializer())) {
            is Success -> Success(answer.data["token"]!!.jsonPrimitive.content to
                JsonConfig.unstrict.decodeFromJsonElement(UserDocument.serializer(), answer.data["user"]!!))
            is Failure -> answer
        }

    /**
     * Sends only the version, as a JSON body, by PUT to the user's gdpr path, and keeps the answer
     * as raw JSON.
     */
    suspend fun updateGdprPolicy(version: String): Result<JsonObject> = appGraph().httpClient.request(
        "PUT", "$UserPath/gdpr", buildJsonObject { put("version", version) }.toString(), JsonObject.serializer()
    )

    /**
     * Makes the station with this org id the user's primary station: its organization goes first
     * in the user's organizations (an earlier entry for it is dropped), and the user document is
     * stored back. Fails when the server knows no such station.
     */
    suspend fun updatePrimaryOrg(orgId: String): Result<UserDocument> {
        val client = appGraph().httpClient
        // The first station the query returns is used. An empty list ends in a Failure rather than
        // an exception, and a failed request is returned as it is.
        val station = when (val found = client.get("stations?orgId=$orgId", StationListDocument.serializer())) {
            is Success -> found.data.items.firstOrNull()?.attributes
                ?: return Failure(IllegalArgumentException("no station $orgId"))
            is Failure -> return found
        }
        // The user is read as plain JSON so that the PUT below sends back every field, whether or
        // not a model knows it.
        val user = when (val current = client.get(UserPath, JsonObject.serializer())) {
            is Success -> current.data
            is Failure -> return current
        }
        // The entry's id is taken from the station found above, not from the orgId argument.
        val org = buildJsonObject {
            put("id", station.orgId)
            put("displayName", station.brand.name)
            // A null call is sent as an empty string rather than as JSON null.
            put("call", station.brand.call.orEmpty())
            put("city", station.brand.marketCity)
        }
        // The user JSON must hold an attributes object, or this line throws.
        val attributes = user["attributes"]!!.jsonObject
        // Drops any entry whose id equals orgId and keeps the rest in order; entries without an id
        // stay. For example, [A, B, C] with orgId B becomes [B, A, C] once the new entry goes
        // first.
        val others = attributes["organizations"]?.jsonArray.orEmpty().filter { it.jsonObject["id"]?.jsonPrimitive?.content != orgId }
        // Adding a pair to a map replaces that key, so only organizations changes inside
        // attributes, and only attributes changes inside the user.
        val updated = JsonObject(user + ("attributes" to JsonObject(attributes + ("organizations" to JsonArray(listOf(org) + others)))))
        // The result is the server's answer to the PUT, decoded as a UserDocument.
        return client.request("PUT", UserPath, updated.toString(), UserDocument.serializer())
    }

    /**
     * The answer is kept as raw JSON, and no local user state is touched here.
     */
    suspend fun deleteAccount(): Result<JsonObject> =
        appGraph().httpClient.request("DELETE", UserPath, null, JsonObject.serializer())
}
