/*
 * Fails the coroutine awaiting vehicle info with the Volley error, and unlike
 * VehicleInfoResponseListener it leaves the session's items and the item handler untouched.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.VehicleInfoResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class VehicleInfoErrorListener(private val continuation: CancellableContinuation<VehicleInfoResponse?>): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
