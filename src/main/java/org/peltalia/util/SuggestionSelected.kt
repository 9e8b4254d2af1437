package org.peltalia.util

import androidx.core.os.bundleOf
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.di.appGraph

/** Records that a suggested item was chosen from a content card. */
fun Rec.suggestionSelected() {
    appGraph().analytics.event("suggestion_selected", bundleOf("story_id" to uid, "story_title" to title))
}
