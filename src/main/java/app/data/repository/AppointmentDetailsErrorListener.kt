/*
 * Turns a Volley error callback into a failure of the suspended coroutine awaiting appointment
 * details, so the awaiting code receives the VolleyError as a thrown exception.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.GetAppointmentDetailsEmeaMaseResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class AppointmentDetailsErrorListener(private val continuation: CancellableContinuation<GetAppointmentDetailsEmeaMaseResponse?>): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        // A continuation can be resumed only once, and a second resume throws
        // IllegalStateException.
        continuation.resumeWithException(error!!)
    }
}
