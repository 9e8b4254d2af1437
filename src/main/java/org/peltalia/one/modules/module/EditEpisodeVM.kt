/*
 * Episode row model wrapping a Rec, with a delete callback that takes that Rec and returns a
 * Boolean.
 */
package org.peltalia.one.modules.module

import org.peltalia.listening.data.model.Rec
import org.peltalia.modules.data.repo.ModuleRating

data class EditEpisodeVM(
        override val rec: Rec,
        override val podcastName: String?,
        override val duration: CharSequence?,
        override val pendRating: ((ModuleRating) -> Unit)? = null,
        val deleteClickHandler: (rec: Rec) -> Boolean
) :
        EpisodeItemVM,
        ContainerItemVM {
    /**
     * Derived from rec on each access rather than stored, so uid and title always match the
     * wrapped record.
     */
    override val uid: String
        get() = rec.uid
    override val title: String
        get() = rec.title
}
