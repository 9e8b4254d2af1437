/*
 * Gathers the listening state the app shares: one ActiveRecRepo and one PlaylistUidsRepo made at
 * construction, flows that pass straight through to them, a play flag and a content authority.
 */
package org.peltalia.one.di

import android.content.Context
import kotlinx.coroutines.flow.StateFlow
import org.peltalia.R
import org.peltalia.base.data.repo.remote.HttpClient
import org.peltalia.listening.data.model.Rec
import org.peltalia.listening.data.repo.PlaylistUidsRepo
import org.peltalia.one.listening.data.repo.ActiveRecRepo

/**
 * What listening needs app-wide: the active rec and its flow, the listen-later list, whether the
 * next active rec should start playing, and the authority of the content provider serving art.
 */
interface ListeningGraph {
    var shouldPlay: Boolean
    val activeRecRepo: ActiveRecRepo
    val activeRecFlow: StateFlow<Rec?>
    val playlistUidsRepo: PlaylistUidsRepo
    val artAuthority: String
}

class ListeningGraphImpl(context: Context, client: HttpClient) : ListeningGraph {
    /**
     * Volatile, so a flag set on one thread is seen by readers on another.
     */
    @Volatile
    override var shouldPlay: Boolean = false
    /**
     * Given the application context, so the repo holds no activity or service.
     */
    override val activeRecRepo: ActiveRecRepo = ActiveRecRepo(context.applicationContext)
    /**
     * A getter: each read returns the repo's own flow, with nothing kept here.
     */
    override val activeRecFlow: StateFlow<Rec?> get() = activeRecRepo.activeRecFlow
    /**
     * Fetched through the shared client, from the link in the playlist_link string resource.
     */
    override val playlistUidsRepo = PlaylistUidsRepo(client, context.getString(R.string.playlist_link))
    /** The listen-later uids, as the playlist changes. */
    val playlistUidsFlow get() = playlistUidsRepo.flow
    /**
     * The package name plus ".art"; e.g. a package com.example.app gives com.example.app.art.
     */
    override val artAuthority: String = "${context.packageName}.art"
}
