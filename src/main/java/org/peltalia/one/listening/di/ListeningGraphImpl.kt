package org.peltalia.one.listening.di

import org.peltalia.base.data.repo.remote.HttpClient
import org.peltalia.listening.data.repo.PlaylistUidsRepo

/** The listening side of the app's graph: the listen-later playlist. */
class ListeningGraphImpl(httpClient: HttpClient, playlistLink: String) {
    val playlistUidsRepo = PlaylistUidsRepo(httpClient, playlistLink)
}
