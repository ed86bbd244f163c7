/*
 * Routes a Volley failure on the recommended-maintenance request into the waiting coroutine as an
 * exception, which is rethrown where that coroutine suspended.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.servicescheduler.MaintenanceRecommendedResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class MaintenanceRecommendedErrorListener(private val continuation: CancellableContinuation<MaintenanceRecommendedResponse?>): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
