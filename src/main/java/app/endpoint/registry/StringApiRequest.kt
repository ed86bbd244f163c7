/*
 * Plain-text Volley request that logs each exchange. On success it logs the raw body before the
 * parent parses it. On failure it records the status and raw body, logs them, and passes a
 * rewrapped error to the parent.
 */
package app.endpoint.registry

import app.common.logging.Logger
import app.util2.parseVolleyError
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest

open class StringApiRequest(
    method: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(
	method,
	url,
	listener,
	errorListener
) {

    /**
     * Written only by parseNetworkError, so it stays 0 for successful responses.
     */
    var statusCode = 0

	override fun parseNetworkResponse(response: NetworkResponse?): Response<String> {
		if (response != null) {
			val responseData = response.data
			// Decoded as UTF-8 for the log only; the parent decodes again using the response's own
			// charset.
			val responseString = String(responseData)

			logResponse(responseString)
		}

		return super.parseNetworkResponse(response)
	}

	override fun parseNetworkError(volleyError: VolleyError): VolleyError {
		// parseVolleyError yields the status, the raw body and a replacement error that is
		// rewrapped below.
		val (statusCode, rawResponse, newError) = volleyError.parseVolleyError()

        this.statusCode = statusCode

		logResponse(rawResponse)

		return super.parseNetworkError(VolleyError(newError))
	}

	fun logResponse(rawResponse: String?) {
        // Logs the method as Volley's integer code, not its name.
        Logger.appendLog("${javaClass.simpleName} .method: $method")
        Logger.appendLog("${javaClass.simpleName} .url: $url")
        Logger.appendLog("${javaClass.simpleName} .header: $headers")
        Logger.appendLog("${javaClass.simpleName} .body: $body")
        Logger.appendLog("${javaClass.simpleName} .statusCode: $statusCode")
        Logger.appendLog("${javaClass.simpleName} .response: $rawResponse")
    }
}
