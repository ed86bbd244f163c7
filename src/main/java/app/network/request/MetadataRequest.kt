/*
 * Issues a HEAD request. While Volley parses the response, it takes a metadata value from a
 * response header and gives it to a separate listener. The base JsonRequest parsing then produces
 * the Unit result for the success listener.
 */
package app.network.request

import app.network.listener.JsonRequest
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.MetadataResponse
import com.xtn.seapsdk.DSADF

class MetadataRequest(
    url: String,
    errorListener: Response.ErrorListener,
    private val metadataListener: Response.Listener<MetadataResponse>,
    clazz: Class<Unit>,
    successListener: Response.Listener<Unit>
) : JsonRequest<Unit>(Request.Method.HEAD, url, clazz, null, successListener, errorListener) {

    /**
     * Volley calls this off the main thread, so metadataListener runs there too. A null response
     * or a missing header yields the fallback value instead of failing.
     */
    override fun parseNetworkResponse(response: NetworkResponse?): Response<Unit> {
        // The metadata is read from a response header, with a fallback value when it is absent
        val metadata = MetadataResponse(
            response?.headers?.get(DSADF.dsadg("", ""))
                ?: DSADF.dsadg("", "")
        )
        // This runs before the base parse, so the metadata listener is already notified even if
        // that parse later fails.
        metadataListener.onResponse(metadata)
        return super.parseNetworkResponse(response)
    }
}
