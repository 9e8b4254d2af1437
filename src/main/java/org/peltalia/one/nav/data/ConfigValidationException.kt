/*
 * Reports a config that failed validation, giving its id and the kind of failure.
 */
package org.peltalia.one.nav.data

class ConfigValidationException(val failingConfigId: String, val failureType: FailureType) : Exception() {

    enum class FailureType {
        UnknownTypes, InvalidData, Undefined
    }

    override val message: String
        get() = "$failureType when validating config: $failingConfigId"
}
