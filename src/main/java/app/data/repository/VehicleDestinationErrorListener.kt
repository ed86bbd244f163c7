/*
 * Resumes the coroutine awaiting a VehicleDestinationResponse with the VolleyError, so the
 * suspended caller sees the failure as a thrown exception.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.VehicleDestinationResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class VehicleDestinationErrorListener(
    private val continuation: CancellableContinuation<VehicleDestinationResponse>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
