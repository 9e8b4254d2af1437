/*
 * Declares the stored audio item of a module and two operations on it: swap all of one module
 * list's items at once, and look one item up by uid.
 */
package org.peltalia.home.data.repo.local

import org.peltalia.listening.data.model.Rec

/** An audio item of a module, as `content_module_audio_rec_table` keeps it. */
data class ModuleAudioRec(
    val moduleId: String,
    val moduleListId: String,
    val id: Long,
    val rec: Rec,
)

abstract class ContentModuleDao {
    /** Replaces a module list's audio items with these. */
    abstract fun replaceAudioRecs(moduleListId: String, recs: List<ModuleAudioRec>)

    /** The kept audio item with this uid, if any. */
    abstract fun moduleAudioRec(uid: String): ModuleAudioRec?
}
