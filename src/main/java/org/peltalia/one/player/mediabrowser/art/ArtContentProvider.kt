/*
 * Only file opening does real work here. openFile resolves the URI path to a canonical file inside
 * the cache folder and returns a read-only descriptor. The other operations return null or 0.
 */
package org.peltalia.one.player.mediabrowser.art

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

/**
 * Serves cached art (files under the app's cache folder) to media browser clients, read-only, at
 * `content://<listeningGraph.artAuthority>/<file path>` (see File.artUri).
 */
class ArtContentProvider : ContentProvider() {
    override fun onCreate() = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Both paths are made canonical, so ".." segments and symlinks are resolved before the
        // prefix check.
        val cacheDir = context!!.cacheDir.canonicalFile
        val file = File(uri.path ?: throw FileNotFoundException(uri.toString())).canonicalFile
        // The appended separator stops a sibling folder whose name merely starts with the cache
        // folder's name from passing. A missing file, a folder or a path outside the cache gives
        // FileNotFoundException.
        if (!file.path.startsWith(cacheDir.path + File.separator) || !file.isFile) throw FileNotFoundException(uri.toString())
        // The mode argument is ignored, and the file is always opened read-only.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    /**
     * Every URI reports a generic image type, whatever the file holds.
     */
    override fun getType(uri: Uri): String = "image/*"

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
