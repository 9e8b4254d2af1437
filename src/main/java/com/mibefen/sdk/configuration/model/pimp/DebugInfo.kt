/*
 * Immutable set of debug switches, with blockDomains kept as one raw String.
 */
package com.mibefen.sdk.configuration.model.pimp

data class DebugInfo(
    val blockAll: Boolean,
    val enable: Boolean,
    val blockDomains: String,
    val reportAll: Boolean,
) {
    override fun toString(): String {
        return "DebugInfo(blockAll=$blockAll, enable=$enable, blockDomains=$blockDomains, reportAll=$reportAll)"
    }
}
