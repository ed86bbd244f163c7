/*
 * Resumes the coroutine awaiting a DigitalKeyVehicleStateResponse with the VolleyError from
 * Volley.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleStateResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class DigitalKeyVehicleStateErrorListener(
    private val continuation: CancellableContinuation<DigitalKeyVehicleStateResponse>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // The VolleyError is passed unwrapped, so the caller can catch it and read its
        // networkResponse.
        continuation.resumeWithException(error)
    }
}
