/*
 * Immutable named flag with two separate Booleans, publisherFlag and featureFlag.
 */
package com.mibefen.sdk.configuration.model.pimp

data class FeatureFlag(
    val name: String,
    val publisherFlag: Boolean,
    val featureFlag: Boolean,
    ) {
    override fun toString(): String {
        return "FeatureFlag(name=$name, publisherFlag=$publisherFlag, featureFlag=$featureFlag)"
    }
}
