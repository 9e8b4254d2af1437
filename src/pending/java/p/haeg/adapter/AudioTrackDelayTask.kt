/*
 * Holds retry state, attempt count, delay and job, that AudioTrackTimeoutLambda's polling loop
 * updates.
 */
package p.haeg.adapter

import kotlinx.coroutines.Job

abstract class AudioTrackDelayTask(playerMuterParams: AdContext) :
    PlayerMuter(playerMuterParams) {
    val params: AdContext = playerMuterParams
    var attempt = 0
    var delayMillis = 1L
    var loadAudioTrackJob: Job? = null
}
