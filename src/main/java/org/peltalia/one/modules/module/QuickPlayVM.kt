/*
 * Quick-play card model: title, subtitle, a logo with its own click handler, play state, and a
 * play handler taking a Rec plus a rating callback.
 */
package org.peltalia.one.modules.module

import org.peltalia.listening.data.model.Rec
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.view.PlayButtonState

data class QuickPlayVM(
        override val uid: String,
        val title: String,
        val subtitle: String?,
        val logoUrl: String?,
        val logoClickHandler: Function0<Boolean>,
        override val state: PlayButtonState,
        val playClickHandler: Function2<Rec, Function1<ModuleRating, Unit>, Boolean>,
        override val listeningRelation: String?,
        override val pendRating: (Function1<ModuleRating, Unit>)? = null,
        val rec: Rec? = null
) : StatefulVM, ContainerItemVM
