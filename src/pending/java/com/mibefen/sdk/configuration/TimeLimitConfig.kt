/*
 * Holds, for one ad format, a map from time limits in seconds to SDK lists. Entries are set one
 * key at a time through the chainable appendConfig, and mergeWith folds in a config of the same
 * format by concatenating the lists of shared keys.
 */
package com.mibefen.sdk.configuration

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class TimeLimitConfig internal constructor(val adFormat: AdFormat) {
    var timeLimitInSeconds: MutableMap<Int, List<AdSdk>> = mutableMapOf()

    /**
     * Merges two maps of time limits to SDK lists, concatenating the lists of equal time limits.
     */
    fun combineTimeLimits(
        timeLimitsBySDK: Map<Int, List<AdSdk>>,
        oldTimeLimitsBySDK: Map<Int, List<AdSdk>>
    ): MutableMap<Int, List<AdSdk>> {
        // Entries from the first map come first and duplicates are kept; for example, {30=[A]}
        // with {30=[B], 60=[C]} gives {30=[A, B], 60=[C]}.
        return (timeLimitsBySDK.asSequence() + oldTimeLimitsBySDK.asSequence())
            .groupBy({ it.key }, { it.value })
            .mapValues { (_, sdkListList) ->
                sdkListList.flatten()
            }
            .toMutableMap()
    }

    fun appendConfig(
        secondsUntilDisable: Int, timeLimit: Array<AdSdk>
    ): TimeLimitConfig {
        // This replaces any list already stored under the key rather than adding to it.
        timeLimitInSeconds[secondsUntilDisable] = timeLimit.toList()
        return this
    }

    fun mergeWith(timeLimit: TimeLimitConfig): TimeLimitConfig {
        // A config of another ad format is ignored, and this one is returned unchanged.
        if(timeLimit.adFormat != adFormat)
            return this

        timeLimitInSeconds = combineTimeLimits(timeLimitInSeconds, timeLimit.timeLimitInSeconds)

        // The result of this grouping is not used.
        (timeLimit.timeLimitInSeconds.asSequence() + timeLimitInSeconds.asSequence())
            .groupBy({ it.key }, { it.value })
            .mapValues { (_, sdkListList) ->
                sdkListList.flatten()
            }

        return this
    }

    override fun toString(): String {
        val timeLimitsString = this.timeLimitInSeconds.entries.joinToString(", ") { (key, value) ->
            "$key=[${value.joinToString(", ") { it.label }}]"
        }

        return "TimeLimitConfig(adFormat=$adFormat, timeLimitInSeconds={$timeLimitsString})"
    }
}
