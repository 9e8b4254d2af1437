/*
 * Holds the SDK, format, scope, reflection id and ad object that per-ad components share.
 */
package p.haeg.adapter

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

class AdContext(
    val adSdk: AdSdk,
    val adFormat: AdFormat,
    val coroutineScope: CoroutineScope,
    var adReflectionId: AdPlacement?,
    val ad: Any?,
) {
    /**
     * Read once per instance, giving callers a main-thread dispatcher.
     */
    val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
}
