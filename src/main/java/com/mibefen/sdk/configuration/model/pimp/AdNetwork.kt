/*
 * Holds one ad network's configuration entry as an immutable value with six properties.
 */
package com.mibefen.sdk.configuration.model.pimp

data class AdNetwork(
    val id: Int,
    val name: String,
    val support: Boolean,
    val tli: Int,
    val version: String,
    val tlr: Int,
    ) {
    /**
     * Prints every property in declaration order.
     */
    override fun toString(): String {
        return "AdNetwork(id=$id, name=$name, support=$support, tli=$tli, version=$version, tlr=$tlr)"
    }
}
