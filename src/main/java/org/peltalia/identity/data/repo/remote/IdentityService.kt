package org.peltalia.identity.data.repo.remote

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.peltalia.base.data.repo.remote.Failure
import org.peltalia.base.data.repo.remote.Result
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.identity.data.model.UserDocument
import org.peltalia.one.di.appGraph

/**
 * The identity endpoints of the content server: the signed-in user's document, the approved
 * GDPR policy version, and deleting the account.
 */
object IdentityService {
    private const val UserPath = "identity/user"

    suspend fun user(): Result<UserDocument> = appGraph().httpClient.get(UserPath, UserDocument.serializer())

    suspend fun updateGdprPolicy(version: String): Result<JsonObject> = appGraph().httpClient.request(
        "PUT", "$UserPath/gdpr", buildJsonObject { put("version", version) }.toString(), JsonObject.serializer()
    )

    /** Makes [orgId] the user's primary station; answers the user as the server then has it. */
    suspend fun updatePrimaryOrg(orgId: String): Result<UserDocument> =
        when (val result = appGraph().httpClient.request(
            "PUT", "$UserPath/organizations", buildJsonObject { put("primaryOrgId", orgId) }.toString(), JsonObject.serializer()
        )) {
            is Success -> user()
            is Failure -> result
        }

    suspend fun deleteAccount(): Result<JsonObject> =
        appGraph().httpClient.request("DELETE", UserPath, null, JsonObject.serializer())
}
