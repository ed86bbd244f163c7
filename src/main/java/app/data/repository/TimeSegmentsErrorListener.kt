/*
 * A failed TimeSegmentsResponse request reaches onErrorResponse, which resumes the waiting
 * continuation with the VolleyError so the suspended caller throws it.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.servicescheduler.TimeSegmentsResponse
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class TimeSegmentsErrorListener(val continuation: CancellableContinuation<TimeSegmentsResponse>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
