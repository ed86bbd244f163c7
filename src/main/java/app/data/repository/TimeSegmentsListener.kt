/*
 * Returns a parsed TimeSegmentsResponse to the suspended caller: Volley invokes onResponse, which
 * forwards to deliverResponse, and resuming the continuation makes the suspending call return that
 * value.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.servicescheduler.TimeSegmentsResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class TimeSegmentsListener(val continuation: CancellableContinuation<TimeSegmentsResponse>) : Response.Listener<TimeSegmentsResponse> {
    override fun onResponse(response: TimeSegmentsResponse) {
        deliverResponse(response)
    }

    fun deliverResponse(response: TimeSegmentsResponse) {
        continuation.resume(response)
    }
}
