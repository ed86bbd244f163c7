/*
 * Fails the coroutine suspended on a book-or-update appointment call with the Volley error, while
 * BookAppointmentResponseListener handles the success path on the same continuation type.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentResponseEmeaMase
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class BookAppointmentErrorListener(private val continuation: CancellableContinuation<BookOrUpdateAppointmentResponseEmeaMase?>): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
