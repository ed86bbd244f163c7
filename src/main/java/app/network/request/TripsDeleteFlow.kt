/*
 * Performs one blocking request with a body through HttpURLConnection on the IO dispatcher, then
 * moves to the main dispatcher to report the result. The IO block returns the response text and
 * records the status in a local var that the main-thread step reads afterwards. A 2xx status with
 * non-empty text becomes an ORPV2DeleteTripsResponse for the response listener. Every other
 * outcome, including a caught exception, reaches the error listener as a VolleyError.
 */
package app.network.request

import app.network.api.ApiRequest
import app.endpoint.registry.BaseApiRequest
import app.endpoint.registry.bodyString
import app.util.AppLog
import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2DeleteTripsResponse
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import kotlin.io.readText

/**
 * Network work runs on ioDispatcher and listener calls on mainDispatcher. The request supplies the
 * headers, the body and the listeners, and url is the address actually opened.
 */
internal class TripsDeleteFlow(
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val request: ApiRequest,
    private val url: URL,
) {



    @Suppress("DEPRECATION")
    suspend fun execute() {
        val entityName = ORPV2DeleteTripsResponse::class.java.simpleName

        // Left at 0 if an exception occurs before the status is read, which always fails the
        // 200..299 test below.
        var responseCodeResult = 0
        val responseBody = withContext(ioDispatcher) {
            try {

                AppLog.appendLog("STARTING REQUEST: Custom Delete request for: $entityName")

                AppLog.appendLog("* $entityName .url: ${request.url}")


                // The instrument call lets Firebase Performance time this connection. The cast
                // holds only for http or https URLs.
                val urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                for ((key, value) in request.headers) {
                    AppLog.appendLog("* $entityName .header $key")
                    urlConnection.setRequestProperty(key, value)
                }
                urlConnection.useCaches = false
                // Without doOutput set to true, asking for outputStream below throws.
                urlConnection.doOutput = true
                // Both timeouts are in milliseconds, so the limit is 50 seconds each.
                urlConnection.readTimeout = 50000
                urlConnection.connectTimeout = 50000
                urlConnection.requestMethod = DSADF.dsadg("", "")

                AppLog.appendLog("* $entityName .method: DELETE")

                // use closes the stream after writing. The body is UTF-8 bytes from Kotlin's
                // toByteArray, written in one call.
                urlConnection.outputStream.use { wr ->
                    val bodyString = (request as BaseApiRequest<*>).bodyString
                    val bodyByteArray = bodyString.toByteArray()
                    AppLog.appendLog("* $entityName .body: $bodyString")
                    wr.write(bodyByteArray, 0, bodyByteArray.size)
                }

                // Getting the status sends the request, so this must follow the body write.
                responseCodeResult = urlConnection.responseCode
                AppLog.appendLog("* $entityName .statusCode: $responseCodeResult")
                // inputStream throws for error statuses, so errorStream is read instead to keep
                // the server's error text.
                val ips = try {
                    urlConnection.inputStream
                } catch (e: Exception) {
                    urlConnection.errorStream
                }
                val response = ips.bufferedReader().use { it.readText() }
                AppLog.appendLog("* $entityName .response: $response")
                urlConnection.disconnect()

                response
            } catch (e: Exception) {
                // Logs the full stack trace, then falls back to the value from DSADF.dsadg as the
                // body.
                e.printStackTrace()
                AppLog.appendLog("Exception: " + e.stackTraceToString())
                DSADF.dsadg("", "")
            }
        }
        withContext(mainDispatcher) {
            // Success needs a status from 200 to 299 and non-empty text. For example, 200 with an
            // empty body still goes to the error branch.
            if (responseCodeResult in 200..299 && responseBody.isNotEmpty()) {
                AppLog.appendLog(DSADF.dsadg("", ""))
                val result = GsonConfig().parse(responseBody,ORPV2DeleteTripsResponse::class.java)
                request.responseListener().onResponse(result)
            } else {
                AppLog.appendLog(DSADF.dsadg("", ""))
                // Only the status and body bytes are real here. Headers are an empty map, and
                // notModified is false.
                val networkResponse = NetworkResponse(
                    responseCodeResult, responseBody.encodeToByteArray(),
                    hashMapOf(), false
                )
                val error = VolleyError(networkResponse)
                request.getErrorListener().onErrorResponse(error)
            }
        }
    }

}
