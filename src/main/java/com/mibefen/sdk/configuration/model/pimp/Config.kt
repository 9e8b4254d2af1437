/*
 * Immutable value pairing a version string and a Long ts with the isExp flag.
 */
package com.mibefen.sdk.configuration.model.pimp

data class Config(
    val isExp: Boolean,
    val version: String,
    val ts: Long,
    ) {
    override fun toString(): String {
        return "Config(isExp=$isExp, version=$version, ts=$ts)"
    }
}
