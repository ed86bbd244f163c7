/*
 * Base Volley request that runs every url through normalizeSuffix, builds its body text through
 * the overridable getBodyString, logs each exchange and can mirror response bodies to the wearable
 * data layer. getBody caches the text in body, so logRequest shows a body only after Volley has
 * read it. On success, handleResponseBody logs and then forwards to wear if enabled. On failure,
 * parseNetworkError stores the status code, logs, and passes a rewrapped error to the parent.
 */
package app.endpoint.registry

import android.net.Uri
import androidx.annotation.CallSuper
import app.network.listener.ListenerApiRequest
import app.common.logging.Logger
import app.util2.normalizeSuffix
import app.util2.parseVolleyError
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import com.xtn.seapsdk.DSADF

open class BaseApiRequest<T> : ListenerApiRequest<T> {

    /**
     * Stays null until getBody has run, so logRequest prints null for a request whose body was
     * never read.
     */
    @JvmField
    var body: String? = null

    /**
     * Set only in parseNetworkError, so logs written from handleResponseBody show 0.
     */
    private var statusCode: Int = 0

    /**
     * False by default; handleResponseBody forwards to wear only after setWearEnabled(true).
     */
    private var wearEnabled = false

    constructor(
        url: String,
        clazz: Class<T>,
        listener: Response.Listener<T>,
        errorListener: Response.ErrorListener
    ) : super(
        normalizeSuffix(url),
        null,
        clazz,
        null,
        listener,
        errorListener
    )

    /**
     * A null url becomes an empty string before normalizeSuffix, so the parent always receives a
     * non-null url.
     */
    constructor(
        method: Int,
        url: String?,
        clazz: Class<T>,
        listener: Response.Listener<T>?,
        errorListener: Response.ErrorListener?
    ) : super(
        method,
        normalizeSuffix(url.orEmpty()),
        null,
        clazz,
        null,
        listener,
        errorListener
    )

    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray {
        // Cached before encoding so logRequest can print what was sent; toByteArray encodes it as
        // UTF-8.
        body = getBodyString()
        return body!!.toByteArray()
    }

    /**
     * Subclasses override this to supply their own body; the base returns the result of
     * DSADF.dsadg.
     */
    @Throws(AuthFailureError::class)
    open fun getBodyString(): String {
        return DSADF.dsadg("", "")
    }

    /** The request's HTTP method by name. */
    fun methodName(): String = when (method) {
        Request.Method.GET -> "GET"
        Request.Method.POST -> "POST"
        Request.Method.PUT -> "PUT"
        Request.Method.DELETE -> "DELETE"
        Request.Method.PATCH -> "PATCH"
        Request.Method.HEAD -> "HEAD"
        Request.Method.OPTIONS -> "OPTIONS"
        // Any code not listed here, such as Volley's deprecated GET_OR_POST value, falls to the
        // last branch.
        Request.Method.TRACE -> "TRACE"
        else -> "GET_OR_POST"
    }

    /**
     * Gets if this request should be sent to wear
     *
     * @return true if enabled, false otherwise
     */
    fun isWearEnabled(): Boolean {
        return wearEnabled
    }

    /**
     * Sets if this request should be sent to wear
     *
     * @param enable enabled
     */
    fun setWearEnabled(enable: Boolean) {
        wearEnabled = enable
    }

    /**
     * Subclasses that override must call through, since logging and wear forwarding happen only
     * here, after the parent has handled the body.
     */
    @CallSuper
    override fun handleResponseBody(responseString: String?) {
        super.handleResponseBody(responseString)

        logRequest(responseString)

        if (isWearEnabled()) {
            sendToWear(originUrl, responseString)
        }
    }

    override fun parseNetworkError(volleyError: VolleyError): VolleyError {
        // parseVolleyError yields the status code, the raw body text and a replacement error,
        // which is wrapped in a new VolleyError for the parent.
        val (statusCode, rawResponse, newError) = volleyError.parseVolleyError()

        this.statusCode = statusCode

        logRequest(rawResponse)

        return super.parseNetworkError(VolleyError(newError))
    }

    fun logRequest(rawResponse: String?) {
        Logger.appendLog("${javaClass.simpleName} .method: ${getMethodName()}")
        Logger.appendLog("${javaClass.simpleName} .url: $url")
        Logger.appendLog("${javaClass.simpleName} .header: $headers")
        Logger.appendLog("${javaClass.simpleName} .body: $body")
        Logger.appendLog("${javaClass.simpleName} .statusCode: $statusCode")
        Logger.appendLog("${javaClass.simpleName} .response: $rawResponse")
    }

    /**
     * A null response sends nothing. The data item is named by the url's path alone, without
     * scheme, host or query, so urls that differ only in query share one item.
     */
    fun sendToWear(url: String, response: String?) {
        response?.let {
            val uri = Uri
                .parse(url)
                .path!!

            val putDataRequest = PutDataRequest
                .create(uri)
                .setData(it.toByteArray())
                .setUrgent()

            Wearable
                .getDataClient(FcaApplication.context)
                .putDataItem(putDataRequest)
                .addOnSuccessListener(::logDataItem)
        }
    }

    companion object {
        private fun logDataItem(dataItem: DataItem) {
            Logger.appendLog("WEAR: ${dataItem.uri}")
        }
    }
}

/**
 * The request's body as text, as [BaseApiRequest.getBodyString] builds it (an extension, so that the requests'
 * own bodyString fields stand as they are written).
 */
val BaseApiRequest<*>.bodyString: String
    /**
     * Java callers reach this getter as bodyStringText; it calls getBodyString on every read, so
     * the text is rebuilt each time.
     */
    @JvmName("bodyStringText") get() = getBodyString()
