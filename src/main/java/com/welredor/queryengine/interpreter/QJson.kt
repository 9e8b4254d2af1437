package com.welredor.queryengine.interpreter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An internal encoding of a Json structure used to represent function calls.
 *
 * It resembles JSON but also has [functions][FunctionCall] and [function references][FunctionRef].
 *
 * The [QJsonSerializer] is responsible to deserialize JSON in this [QJson] format.
 *
 */
@Serializable(with = QJsonSerializer::class)
internal sealed interface QJson {

    /**
     * An internal encoding of a Json primitives used to represent function calls.
     */
    sealed interface QJsonPrimitive : QJson {
        data class QString(val value: String) : QJsonPrimitive
        /**
         * Only unquoted numbers without a '.' become QLong; a value outside the Long range makes
         * decoding throw.
         */
        data class QLong(val value: Long) : QJsonPrimitive
        data class QDouble(val value: Double) : QJsonPrimitive
        data class QBoolean(val value: Boolean) : QJsonPrimitive
        /**
         * QNull is a singleton, so every JSON null decodes to this same instance.
         */
        object QNull : QJsonPrimitive
    }

    /**
     * Elements are translated recursively and keep their input order.
     */
    data class QArray(val value: List<QJson>) : QJson

    /**
     * A reference to a function.
     */
    data class FunctionRef(val command: String) : QJson

    /**
     * A call to a function with the provided [command] on the provided [params].
     */
    @Serializable
    data class FunctionCall(
        @SerialName("c") val command: String,
        @SerialName("i") val params: List<QJson>
    ) : QJson
}
