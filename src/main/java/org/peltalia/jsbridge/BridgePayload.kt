/*
 * Defines the shapes of messages passed across the JavaScript bridge as one sealed hierarchy that
 * kotlinx.serialization can encode and decode polymorphically. Each annotated variant stores its
 * only value under the JSON key "attributes", so the message's type, not the key, decides how that
 * value is read.
 */
package org.peltalia.jsbridge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal sealed class BridgePayload {
    @Serializable
    data class AudioLoading(
        @SerialName("attributes") val uid: String
    ): BridgePayload()

    @Serializable
    data class AudioPlaying(
        @SerialName("attributes") val uid: String
    ): BridgePayload()
    @Serializable
    data class AudioPressedPayload(
        @SerialName("attributes") val uid: String
    ): BridgePayload()

    /**
     * Unlike the other audio variants, uid is nullable here, so a stop message decodes even when
     * "attributes" is null.
     */
    @Serializable
    data class AudioStopped(
        @SerialName("attributes") val uid: String?
    ): BridgePayload()

    @Serializable
    data class PageLoadedPayload(@SerialName("attributes") val uids: List<String>) : BridgePayload()

    @Serializable
    data class PlayAllPressedPayload(@SerialName("attributes") val uids: List<String>) : BridgePayload()

    @Serializable
    data class PlaylistPressedPayload(@SerialName("attributes") val uid: String) : BridgePayload()
    @Serializable
    data class PlaylistLoading(@SerialName("attributes") val uid: String): BridgePayload()
    @Serializable
    data class PlaylistAdded(@SerialName("attributes") val uid: String): BridgePayload()
    @Serializable
    data class PlaylistRemoved(@SerialName("attributes") val uid: String): BridgePayload()

    @Serializable
    data class Ga4EventPayloadInternal(@SerialName("attributes") val event: Ga4EventInternal): BridgePayload()

    data class Ga4EventPayload(val event: Ga4Event): BridgePayload()

    @Serializable
    data class AccessToken(@SerialName("attributes") val accessToken: String): BridgePayload()
}
