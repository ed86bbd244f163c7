/*
 * Sends one HTTP request to the given URL with the ApiRequest's headers and body string, stores
 * the response code in the caller's IntRef and returns the response body as text. The caller reads
 * the status from the IntRef after the call returns, because the return value holds only the body.
 * If any exception is thrown while connecting, writing or reading, it is logged and the string
 * from DSADF.dsadg is returned in its place.
 */
package app.network.request

import app.endpoint.registry.BaseApiRequest
import app.endpoint.registry.bodyString
import app.network.api.ApiRequest
import app.util.AppLog
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.xtn.seapsdk.DSADF
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref

class DeleteHttpCallAlt( private val requestName:String,
                         private val request: ApiRequest,
                         private val url: URL,
                         private val statusCode: Ref.IntRef) {

    suspend operator fun invoke():String {

        return try {

            AppLog.appendLog("STARTING REQUEST: Custom Delete request for: $requestName")
            AppLog.appendLog("* $requestName .url: ${request.url}")


            val conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            // A null headers map throws here, and the outer catch turns that into the fallback
            // string.
            for (header in request.headers!!)
            {
                AppLog.appendLog("* $requestName .header ${header.key}")
                conn.setRequestProperty(header.key, header.value)
            }
            conn.useCaches = false
            // Setting doOutput is required before outputStream can be fetched below to send the
            // body.
            conn.doOutput = true
            conn.readTimeout = 50000
            conn.connectTimeout = 50000

            conn.requestMethod = DSADF.dsadg("", "")
            AppLog.appendLog("* $requestName .method: DELETE")

            val os = conn.outputStream
            os.use {
                // The cast throws if the request is not a BaseApiRequest, and the outer catch
                // handles it.
                AppLog.appendLog("* $requestName .body: ${((request?:"") as BaseApiRequest<*>).bodyString}")
                val input = ((request?:"") as BaseApiRequest<*>).bodyString.toByteArray(Charsets.UTF_8)
                os.write(input, 0, input.size)
            }

            // The response code is read only after the body stream is closed, so the full body has
            // been sent before the reply is awaited.
            statusCode.element = conn.responseCode
            AppLog.appendLog("* $requestName .statusCode: ${statusCode.element}")

            // For error statuses inputStream throws, so errorStream is read instead, and the error
            // body is still returned.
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
            // If the failure comes before the response code is read, statusCode keeps the value
            // the caller put in it.
            DSADF.dsadg("", "")
        }

    }

}
