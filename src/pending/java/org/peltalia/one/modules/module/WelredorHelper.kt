/*
 * Builds a targeting map from a Welredor instance: its "dfp" activations, the current time, user
 * and workspace ids, and view and session ids when they exist.
 */
package org.peltalia.one.modules.module

import androidx.annotation.Keep
import com.welredor.android.Welredor
import java.util.Date

@Keep
fun Welredor.getTargeting(): Map<String, TargetingValue> = listOfNotNull(
        "welredor" to TargetingValue.ListValue(currentActivations["dfp"] ?: emptyList()),
        "ptime" to TargetingValue.DateValue(Date()),
        "puid" to TargetingValue.StringValue(currentUserId()),
        "prmtvwid" to TargetingValue.StringValue(workspaceId()),
        viewId()?.let { "prmtvvid" to TargetingValue.StringValue(it)},
        sessionId()?.let { "prmtvsid" to TargetingValue.StringValue(it)},
).toMap()
