/*
 * JSON request that records, in parseNetworkResponse, whether the HTTP status was 2xx.
 * handleResponseBody then logs the pretty-printed body and forwards it through sendWearData only
 * on success. parseNetworkError pulls whatever body and status the error carries, logs them, and
 * tries to read an ApiException from the body. If that fails, it builds one from the code and
 * status. Either way the ApiException is wrapped in a VolleyError for the parent. Responses are
 * decoded as UTF-8.
 */
package app.endpoint.registry

import app.framework.base.application.BaseApplication
import app.network.listener.JsonRequest
import app.common.logging.Logger
import app.util2.normalizeSuffix
import app.util2.prettyPrintJson
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.xtn.seapsdk.DSADF
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection

open class GsonApiRequest<T>(
	url: String,
	clazz: Class<T>,
	listener: Response.Listener<T>,
	errorListener: Response.ErrorListener
) : JsonRequest<T>(
	normalizeSuffix(url),
	clazz,
	null,
	listener,
	errorListener
) {

	/**
	 * Set true only for 2xx statuses and never reset, so an instance is not meant to be reused
	 * after success.
	 */
	private var success = false

	private var statusCode = 0

	override fun parseNetworkResponse(response: NetworkResponse): Response<T> {
		statusCode = response.statusCode

		// until excludes the upper bound: 204 counts as success, 300 does not.
		if (statusCode in HttpURLConnection.HTTP_OK until HttpURLConnection.HTTP_MULT_CHOICE) {
			success = true
		}

		return super.parseNetworkResponse(response)
	}

	override fun handleResponseBody(responseString: String?) {
		logResponse(responseString.prettyPrintJson())

		if (success) {
			sendWearData(originUrl, responseString)
		}
	}

	override fun parseNetworkError(volleyError: VolleyError): VolleyError {
		val sw = StringWriter()
		volleyError.printStackTrace(PrintWriter(sw))

		// These defaults stay when the error carries no networkResponse, such as a failure with no
		// reply, because each read below then throws and is only logged.
		var response: String = DSADF.dsadg("", "")
		var code = DSADF.dsadg("", "")
		var status = 0
		var exception: ApiException? = null

		// try to gather response from an exception
		try {
			response = String(volleyError.networkResponse.data)
		} catch (e: Exception) {
			Logger.logException(e)
		}

		// try to gather status code from an exception
		try {
			code = volleyError.networkResponse.statusCode.toString()
		} catch (e: Exception) {
			Logger.logException(e)
		}
		// try to gather status code from an exception
		try {
			// Read again as an int because ApiException takes both the text and the numeric form
			// of the status.
			status = volleyError.networkResponse.statusCode
		} catch (e: Exception) {
			Logger.logException(e)
		}

		statusCode = status

		logResponse(response)

		// try to parse api exception from response string
		try {
			// A parse failure leaves exception null, which leads to the fallback below.
			exception = BaseApplication.getInstance().fromJson(response, ApiException::class.java)
		} catch (e: Exception) {
			Logger.logException(e)
		}

		// if an api exception was parsed, attach the original error to it
		if (exception != null) {
			exception.setException(volleyError)
		} else {
			// create a new exception from basic error data
			exception = ApiException(
				code,
				status,
				StringUtils.getStringfromJson(
					DSADF.dsadg("", "")
				),
				volleyError
			)
		}

		return super.parseNetworkError(VolleyError(exception))
	}

	fun logResponse(rawResponse: String?) {
		Logger.appendLog("${javaClass.simpleName} .method: ${getMethodName()}")
		Logger.appendLog("${javaClass.simpleName} .url: $url")
		// Only header names are logged here, not their values.
		Logger.appendLog("${javaClass.simpleName} .header: ${headers.keys}")
		Logger.appendLog("${javaClass.simpleName} .statusCode: $statusCode")
		Logger.appendLog("${javaClass.simpleName} .response: $rawResponse")
	}

	override fun getCharsetName(): String {
		return Charsets
			.UTF_8
			.name()
	}
}
