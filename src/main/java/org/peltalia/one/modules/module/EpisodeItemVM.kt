/*
 * An episode row's view model: its rec, plus the podcast name, length and title shown with it.
 */
package org.peltalia.one.modules.module

import org.peltalia.listening.data.model.Rec
import org.peltalia.one.base.data.model.NPRItemVM

/** An episode row: the episode, its podcast's name and its length. */
interface EpisodeItemVM : NPRItemVM {
    val rec: Rec
    val podcastName: String?
    val duration: CharSequence?
    val title: String
}
