/*
 * Config callback that forwards every result, with its callback, to the one VastSignalCollector it
 * owns.
 */
package p.haeg.adapter

internal class RequestDispatcher : ConfigCallback {

    val dispatcher: VastSignalCollector = VastSignalCollector()

    override fun onResult(params: AdRequestParams, callback: ConfigResultCallback?) {
        dispatcher.onResult(params, callback)
    }
}
