package org.peltalia.one.listening.di

import org.peltalia.base.data.repo.remote.HttpClient
import org.peltalia.one.listening.data.repo.PlaylistUidsRepo

/** What the listening side of the app shares: here, the listen-later playlist. */
class ListeningGraphImpl(client: HttpClient) {
    val playlistUidsRepo = PlaylistUidsRepo(client)
}
