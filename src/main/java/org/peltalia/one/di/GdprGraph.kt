/*
 * Declares a contract that exposes a Boolean state and updates or validates GDPR compliance using
 * remote configuration.
 */
package org.peltalia.one.di

import android.content.Context
import org.peltalia.base.data.StateFlowDataReader

interface GdprGraph : StateFlowDataReader<Boolean> {
    fun updateGdprCompliance(context: Context, remoteConfig: RemoteConfig)
    fun validateGdprCompliance(context: Context, remoteConfig: RemoteConfig)
}
