/*
 * Records an analytics event after the user picks a target in the system share chooser. It reads
 * the story id and type from the broadcast intent and takes the chosen app's package from the
 * chooser extra.
 */
package org.peltalia.one.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.peltalia.one.di.appGraph
import org.peltalia.util.StoryType

class ShareCompleteReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    val uid = intent.getStringExtra("story_id")
    val storyType = intent.getStringExtra("story_type") ?: "audio"
    // No event is sent when the chosen component is absent.
    val componentName = intent.getParcelableExtra<ComponentName?>(Intent.EXTRA_CHOSEN_COMPONENT) ?: return
    val appName = componentName.packageName
    // The type extra must exactly match a StoryType constant name, or enumValueOf throws.
    val type = enumValueOf<StoryType>(storyType)

    appGraph().analytics.event("share_complete",
                               Bundle()
                                   .apply {
                                     putString("share_type", appName)
                                     putString("story_type", type.name)
                                     // First story type is identified by uid, second by url
                                     when (type.ordinal) {
                                       0 -> putString("uid", uid)
                                       1 -> putString("url", uid)
                                     }
                                   })
  }
}
