/*
 * Carries what one story row in a module container shows and does: its record, layout flags,
 * optional spikes and the open and rating callbacks.
 */
package org.peltalia.one.modules.module

import android.content.Context
import androidx.navigation.NavController
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.data.model.ReadStoryClickHandler
import org.peltalia.reading.data.model.TextRec

data class StoryVM(
    val rec: TextRec,
    val timeAndProvider: String,
    val readClickHandler: (TextRec, Context, (ModuleRating) -> Unit, NavController) -> Unit = ReadStoryClickHandler,
    override val pendRating: (ModuleRating) -> Unit,
    val applyFirstItemPadding: Boolean,
    val isPrimary: Boolean,
    val spikes: List<SpikeVM>?
) : ContainerItemVM {
    /**
     * Identity comes from the record, so items for the same record share a uid.
     */
    override val uid: String
        get() = rec.uid
}
