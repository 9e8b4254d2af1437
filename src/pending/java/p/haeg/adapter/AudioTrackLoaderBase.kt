/*
 * Launches one extraction on the shared scope, pulling an instance of the given class out of
 * fromObject, then hands it to result on the main dispatcher.
 */
package p.haeg.adapter

import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class AudioTrackLoaderBase(playerMuterParams: AdContext) : PlayerMuter(playerMuterParams) {
    var job: Job? = null
    val params: AdContext = playerMuterParams
    fun <T> launchLoad(targetClass: Class<T>, fromObject: Any, result: (T?) -> Unit) {
        job = params.scope.launch {
            ensureActive()

            val item: T? =
                extractInstance(params.listener, targetClass, fromObject, playerConfig.getMd())

            // Skips the callback if the job was cancelled during extraction.
            coroutineContext.ensureActive()

            withContext(params.mainDispatcher) {
                result(item)
            }
        }
    }
}
