package org.peltalia.one.waze

import android.app.PendingIntent
import android.content.Intent
import com.waze.sdk.WazeAudioSdk
import com.waze.sdk.WazeAudioSdkSettings
import com.waze.sdk.WazeSdkCallback
import org.peltalia.one.di.appGraph
import org.peltalia.one.player.PlayerService
import unnamed.immutablePendingIntentUpdateCurrent

/**
 * The Waze audio hand-over: Waze starts the player with [wazeInitIntent], and the player connects
 * to Waze through its audio SDK, whose "open me" button brings the app's home back.
 */
class WazeGraph {
    val wazeInitIntent = "org.peltalia.one.waze.INIT"

    fun initialize(service: PlayerService) {
        val openMe = PendingIntent.getActivity(
            service, 0, Intent(service, appGraph().homeIntentClass()), immutablePendingIntentUpdateCurrent()
        )
        WazeAudioSdk.init(service, WazeAudioSdkSettings.Builder().setOpenMeIntent(openMe).build(), object : WazeSdkCallback {
            override fun onConnected() = appGraph().crashReporter.log("Waze", "connected")

            override fun onDisconnected(reasonCode: Int) = appGraph().crashReporter.log("Waze", "disconnected $reasonCode")
        })
    }
}
