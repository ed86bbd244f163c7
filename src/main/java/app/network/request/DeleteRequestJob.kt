/*
 * Builds and sends the same kind of body-carrying request on requestDispatcher, then hands the
 * outcome to the request's listeners on responseDispatcher. The local res carries the status code
 * from the first phase to the second. It stays 0 if the request fails before a response code is
 * read. A 2xx code with a non-empty body is parsed into a DefaultResponse and passed to the
 * success listener. Any other outcome, including a failed call, is wrapped in a VolleyError and
 * passed to errorListener.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import app.endpoint.registry.bodyString
import app.network.api.ApiRequest
import app.network.listener.ListenerApiRequest
import app.util.AppLog
import app.util2.fromJson
import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.xtn.seapsdk.DSADF
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DeleteRequestJob(private val requestDispatcher: CoroutineDispatcher,
                       private val responseDispatcher: CoroutineDispatcher,
                       private val request: ApiRequest,
                       private val url: URL) {

    suspend operator fun invoke() {

        // This name only labels the log lines.
        val requestName = DefaultResponse::class.java.simpleName
        // res is written inside the first withContext block, and that block returns before res is
        // read. A value of 0 means no response code was obtained, which always leads to the error
        // branch.
        var res = 0
        val responseString = withContext(requestDispatcher) {

            try {

                AppLog.appendLog("STARTING REQUEST: Custom Delete request for: $requestName")
                AppLog.appendLog("* $requestName .url: ${request.url}")
                val conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                // Null headers throw here and are caught below, so res stays 0 and the error
                // listener is called.
                for (header in request.headers!!)
                {
                    AppLog.appendLog("* $requestName .header ${header.key}")
                    conn.setRequestProperty(header.key, header.value)
                }
                conn.useCaches = false
                // Setting doOutput is required before outputStream can be used to send the body.
                conn.doOutput = true
                conn.readTimeout = 50000
                conn.connectTimeout = 50000

                conn.requestMethod = DSADF.dsadg("", "")
                AppLog.appendLog("* $requestName .method: DELETE")

                val os = conn.outputStream
                os.use {
                    AppLog.appendLog("* $requestName .body: ${((request?:"") as BaseApiRequest<*>).bodyString}")
                    val input = ((request?:"") as BaseApiRequest<*>).bodyString.toByteArray(Charsets.UTF_8)
                    os.write(input, 0, input.size)
                }

                // The response code is read after the body stream is closed, which completes the
                // send.
                res = conn.responseCode
                AppLog.appendLog("* $requestName .statusCode: ${res}")

                // For error statuses inputStream throws, so the error body is read from
                // errorStream instead.
                val `is` = try {
                    conn.inputStream
                }catch (e:Exception){
                    conn.errorStream
                }

                val resp = BufferedReader(InputStreamReader(`is`, Charsets.UTF_8)).use { br ->

                    br.readText()
                }
                AppLog.appendLog("* $requestName .response: $resp")
                conn.disconnect();

                resp


            } catch (e: Exception) {
                e.printStackTrace()
                AppLog.appendLog("Exception: ${e.stackTraceToString()}")
                // This fallback string becomes responseString, and res holds whatever value it had
                // reached.
                DSADF.dsadg("", "")
            }
        }

        withContext(responseDispatcher) {

            // For example, 200 with body "{}" goes to the success listener, while 204 with an
            // empty body goes to errorListener because the body is empty.
            if (res in 200..299 && responseString.isNotEmpty()) {
                // The cast to ListenerApiRequest on the following statement is not inside a try.
                // If it throws, the exception propagates to the caller of invoke.
                AppLog.appendLog(DSADF.dsadg("", ""))
                    // posting the object to the response listener

                    (request as ListenerApiRequest<DefaultResponse>).listener.onResponse(GsonConfig().fromJson(responseString, DefaultResponse::class.java))

            } else {
                AppLog.appendLog(DSADF.dsadg("", ""))
                // The NetworkResponse wraps res, the body as UTF-8 bytes, an empty header map and
                // notModified set to false, so a failed call reports status 0.
                val response = NetworkResponse(res, responseString.encodeToByteArray(), HashMap(), false)
                val volleyError = VolleyError(response)
                    // errorListener runs on responseDispatcher, which is the same dispatcher the
                    // success listener runs on.
                    request.errorListener.onErrorResponse(volleyError)
            }
        }

    }

}
