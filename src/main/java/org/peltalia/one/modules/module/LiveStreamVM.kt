/*
 * Live stream row model pairing a Rec and logo with a play-button state and a play handler.
 */
package org.peltalia.one.modules.module

import org.peltalia.listening.data.model.Rec
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.view.PlayButtonState

data class LiveStreamVM(
    val rec: Rec,
    val logo: String?,
    override val state: PlayButtonState,
    val playClickHandler: (rec: Rec, callback: (ModuleRating) -> Unit) -> Boolean,
    override val pendRating: ((ModuleRating) -> Unit)? = null,
    override val listeningRelation: String?
) :
    StatefulVM,
    ContainerItemVM {
    /**
     * Read from rec, so two instances built on the same Rec share a uid.
     */
    override val uid: String
        get() = rec.uid
}
