/*
 * Describes one live coverage entry: a recording, its play button state, a click handler whose
 * Boolean result decides whether playback proceeds, and whether first-item top padding applies.
 */
package org.peltalia.one.modules.module

import org.peltalia.listening.data.model.Rec
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.view.PlayButtonState

data class LiveCoverageVM(val rec: Rec,
                          override val state: PlayButtonState,
                          val playClickHandler: (Rec, ModuleRating.() -> Unit) -> Boolean,
                          override val pendRating: ModuleRating.() -> Unit,
                          val applyFirstItemPadding: Boolean,
                          override val listeningRelation: String?
) : ContainerItemVM, StatefulVM {
    /**
     * uid is read from rec on each access; being declared in the body, it is left out of the data
     * class equals and copy, though rec itself is included.
     */
    override val uid get() = rec.uid
}
