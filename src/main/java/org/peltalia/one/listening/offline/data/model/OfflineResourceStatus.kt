package org.peltalia.one.listening.offline.data.model

import androidx.annotation.DrawableRes

/** Whether the player keeps an episode's audio on the device. */
sealed class OfflineResourceStatus {
    /** The audio is in the player's cache; icon marks the row as downloaded. */
    data class Downloaded(@DrawableRes val icon: Int) : OfflineResourceStatus()

    /** The cache is downloading the audio; progress is the share done, 0 to 1. */
    data class DownloadInProgress(val progress: Float) : OfflineResourceStatus()
}
