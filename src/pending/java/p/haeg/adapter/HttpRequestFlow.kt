/*
 * Runs an endpoint's HTTP request in a loop and emits one AdIdentifier to the collector. On
 * success it carries the response body and URL; on failure it carries an error code and message,
 * sent once the endpoint declines to retry. The endpoint is reset before every attempt, and its
 * shouldRetry answers decide how many attempts happen.
 */
package p.haeg.adapter

import kotlinx.coroutines.flow.FlowCollector

internal class HttpRequestFlow<T>(
    private val endPoint: HttpEndPoint<T>
) {
    suspend operator fun invoke(collector: FlowCollector<AdIdentifier>) {
        // Exits only after emitting a result or rethrowing; a failed attempt loops again at once,
        // with no delay, while shouldRetry returns true.
        while (true) {
            endPoint.reset()
            try {
                val request = endPoint.createHttpRequest()
                val response: HttpResponse<T?>? =
                    HttpRequestTask(request, endPoint.responseType).call()
                if (response != null && response.isSuccessful) {
                    collector.emit(AdIdentifier(response.body, request.url))
                    break
                } else if (!endPoint.shouldRetry()) {
                    if (response != null) {
                        val errorMessage = response.body ?: ""
                        collector.emit(
                            AdIdentifier(
                                code = response.status,
                                message = errorMessage,
                                requestUrl = request.url
                            )
                        )
                    } else {
                        // A null response is reported with the fixed code 10000.
                        collector.emit(
                            AdIdentifier(
                                code = 10000,
                                message = "From some reason no Http Response",
                                requestUrl = request.url
                            )
                        )
                    }
                    break
                }
            } catch (e: Exception) {
                // Exceptions are dropped while retries remain; the one raised when shouldRetry
                // says no leaves invoke.
                if (!endPoint.shouldRetry())
                    throw e
            }
        }
    }
}
