/*
 * Maps request outcomes onto the handler's listener: success passes the raw response and result,
 * and any error reports FAILURE_AND_STOP with nulls, dropping the code and message.
 */
package p.haeg.adapter

class RequestResponseHandler<R>(
    val requestHandler: RequestHandlerBase<R>,
) : ReportCallback<R> {
    override fun onSuccess(rawResponse: String, url: String, result: R?) {
        requestHandler.listener?.onResult(AdError2.SUCCESS, rawResponse, result)
    }

    override fun onError(url: String, errorCode: Int, message: String) {
        requestHandler.listener?.onResult(AdError2.FAILURE_AND_STOP, null, null)
    }
}
