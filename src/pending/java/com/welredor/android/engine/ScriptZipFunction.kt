/*
 * Combines the five values zipped by ScriptChangeHandler with the script text into one
 * seven-element tuple.
 */
package com.welredor.android.engine

import arrow.core.Tuple7
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.event.UserIdAndSessionId
import io.reactivex.functions.Function5

internal class ScriptZipFunction(private val script: String) : Function5<
    Pair<UserIdAndSessionId, List<Any>>,
    Map<String, Any>,
    LookalikeData,
    Boolean,
    Int,
    Tuple7<String, UserIdAndSessionId, List<Any>, Map<String, Any>, LookalikeData, Boolean, Int>>{
    /**
     * The events pair is split, so the tuple order is script, user and session, events,
     * third-party data, lookalike data, connection flag, then the events cache size limit.
     */
    override fun apply(
        events: Pair<UserIdAndSessionId, List<Any>>,
        thirdPartyData: Map<String, Any>,
        lookalikeData: LookalikeData,
        isNetworkConnected: Boolean,
        sdkConfigInt: Int
    ): Tuple7<String, UserIdAndSessionId, List<Any>, Map<String, Any>, LookalikeData, Boolean, Int> =
        Tuple7(script, events.first, events.second,
            thirdPartyData,
            lookalikeData,
            isNetworkConnected,
            sdkConfigInt)
}
