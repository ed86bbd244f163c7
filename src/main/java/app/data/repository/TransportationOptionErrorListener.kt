/*
 * Rethrows a VolleyError from a TransportationOptionResponse request inside the awaiting coroutine
 * by resuming its continuation exceptionally; the error parameter is non-null here.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.servicescheduler.TransportationOptionResponse
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class TransportationOptionErrorListener(val continuation: CancellableContinuation<TransportationOptionResponse>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
