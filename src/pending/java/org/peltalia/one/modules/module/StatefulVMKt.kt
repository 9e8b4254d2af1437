/*
 * Rebuilds playable view models with a new button state, manages folders and files under an app
 * files directory, and exposes a supplier over the measurement library. The file helpers report
 * failure through null or false.
 */
package org.peltalia.one.modules.module

import android.text.TextUtils
import com.google.android.gms.common.util.IOUtils
import com.google.android.gms.internal.measurement.zzpi
import com.google.android.gms.internal.measurement.zzpj
import com.google.android.gms.measurement.internal.zzdx
import com.google.android.gms.measurement.internal.zzea
import com.google.android.gms.measurement.internal.zzeb
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import org.peltalia.one.base.data.model.StateUid
import org.peltalia.one.base.data.model.playingButtonState

/**
 * Dispatches on the runtime type: EpisodeVM is copied, and the other two are rebuilt field by
 * field, each with the button state derived from state; any other type throws.
 */
inline fun <reified T : StatefulVM> T.updateState(state: StateUid): T = when (val incomingVM = this) {
    is EpisodeVM -> incomingVM.copy(buttonState = state.playingButtonState()) as T
    is LiveRadioVM -> with (incomingVM) {
        LiveRadioVM(programMetaLiveData, rec, state.playingButtonState(), playClickHandler, pendRating, applyFirstItemPadding, listeningRelation) as T
    }
    is LiveCoverageVM -> with (incomingVM) {
        LiveCoverageVM(rec, state.playingButtonState(), playClickHandler, pendRating, applyFirstItemPadding, listeningRelation) as T
    }
    else -> throw Exception("Unknown StatefulVM type, add to inline function in ContainerItemVM $incomingVM")
}

/**
 * Returns the same File; with true, a plain file at this path is deleted first so that the
 * directory can be created.
 */
fun File.ensureDirectory(clearIfNotDirectory: Boolean): File {
    return apply {
        if (clearIfNotDirectory && exists() && !isDirectory) {
            delete()
        }
        if (!exists()) {
            mkdirs()
        }
    }
}

fun resolve(folderPath: String?, filename: String?, internalAppFilesDir: File): File? {
    return if (TextUtils.isEmpty(folderPath) || TextUtils.isEmpty(filename)) {
        null
    } else {
        File(resolve(folderPath, internalAppFilesDir), filename)
    }
}

fun resolve(folderPath: String?, internalAppFilesDir: File): File? {
    return if (TextUtils.isEmpty(folderPath)) {
        null
    } else {
        File(internalAppFilesDir, folderPath).ensureDirectory(false)
    }
}

fun File.deleteRecursively(): Boolean {
    if (!this.exists()) return true

    var success = true
    val children = this.listFiles()
    if (children != null) {
        for (child in children) {
            // The recursive call comes first, so every child is attempted even after a failure;
            // for example, if the second of three children fails, the third is still deleted and
            // the result is false.
            if (child != null && child.deleteRecursively() && success) {
                success = true
            } else {
                success = false
            }
        }
    }

    // The non-short-circuit and still attempts to delete this path when a child has failed.
    return success and this.delete()
}

fun File.writeBytes(bytes: ByteArray): Boolean {
    var fos: FileOutputStream? = null
    try {
        fos = FileOutputStream(this)
        fos.write(bytes)
        fos.flush()
    } catch (e: IOException) {
        return false
    } finally {
        IOUtils.closeQuietly(fos)
    }
    return true
}

// Supplier backed by the measurement library's internal value holder.
object MeasurementValueSupplier : zzdx {
    override fun zza(): Any? {
        @Suppress("UNUSED_VARIABLE")
        val holder: zzea = zzeb.zza
        return (zzpi.zza.zzb.zza() as zzpj).zza()
    }
}
