/*
 * Logs an offline_play analytics event with the rec's uid as story_id; nothing is played here.
 */
package org.peltalia.one.listening.data.model

import androidx.core.os.bundleOf
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.di.appGraph

/** A play asked for without a network: recorded, so offline plays can be told apart. */
fun handleOfflinePlay(rec: Rec) {
    appGraph().analytics.event("offline_play", bundleOf("story_id" to rec.uid))
}
