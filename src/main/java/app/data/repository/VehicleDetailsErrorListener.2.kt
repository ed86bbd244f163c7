/*
 * Resumes the coroutine awaiting vehicle details for a VIN with the VolleyError, so the failure
 * surfaces as an exception where the request is awaited.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class VehicleDetailsErrorListener(private val continuation: CancellableContinuation<VehicleDetailsFromVinResponse?>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
