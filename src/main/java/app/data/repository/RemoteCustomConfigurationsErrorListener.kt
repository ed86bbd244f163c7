/*
 * Resumes the coroutine awaiting a RemoteCustomConfigurationsResponse with the VolleyError. A
 * cancelled continuation ignores this resume, so a failure that arrives after cancellation is
 * dropped.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.roc2.RemoteCustomConfigurationsResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class RemoteCustomConfigurationsErrorListener(
    private val continuation: CancellableContinuation<RemoteCustomConfigurationsResponse>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
