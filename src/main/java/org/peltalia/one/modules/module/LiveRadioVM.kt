/*
 * Holds what one live-radio row needs: a station recommendation, its play-button state, a
 * play-click handler, an optional rating callback and an optional stream of program text. equals
 * and hashCode cover all seven constructor values, including the function values, which are
 * compared through their own equals.
 */
package org.peltalia.one.modules.module

import androidx.lifecycle.LiveData
import org.peltalia.listening.data.model.Rec
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.view.PlayButtonState

class LiveRadioVM(
    val programMetaLiveData: LiveData<String>?,
    val rec: Rec,
    override val state: PlayButtonState,
    val playClickHandler: (Rec, (ModuleRating) -> Unit) -> Boolean,
    override val pendRating: ((ModuleRating) -> Unit)?,
    val applyFirstItemPadding: Boolean,
    override val listeningRelation: String?
) : ContainerItemVM, StatefulVM {

  /**
   * The row's identity follows the recommendation, so two rows for the same rec share a uid even
   * when their other values differ.
   */
  override val uid: String
    get() = rec.uid

  override fun toString(): String {
    return "LiveRadioVM(programMetaLiveData=$programMetaLiveData, rec=$rec, state=$state, playClickHandler=$playClickHandler, pendRating=$pendRating, applyFirstItemPadding=$applyFirstItemPadding, listeningRelation=$listeningRelation)"
  }

  override fun hashCode(): Int {
    // A null program stream adds 0, so it still hashes consistently with equals.
    var result = programMetaLiveData?.hashCode() ?: 0
    result = 31 * result + rec.hashCode()
    result = 31 * result + state.hashCode()
    result = 31 * result + playClickHandler.hashCode()
    result = 31 * result + (pendRating?.hashCode() ?: 0)
    // 1231 and 1237 are the values java.lang.Boolean.hashCode gives for true and false.
    result = 31 * result + if (applyFirstItemPadding) 1231 else 1237
    result = 31 * result + (listeningRelation?.hashCode() ?: 0)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LiveRadioVM) return false

    if (programMetaLiveData != other.programMetaLiveData) return false
    if (rec != other.rec) return false
    if (state != other.state) return false
    if (playClickHandler != other.playClickHandler) return false
    if (pendRating != other.pendRating) return false
    if (applyFirstItemPadding != other.applyFirstItemPadding) return false
    if (listeningRelation != other.listeningRelation) return false

    return true
  }
}
