/*
 * Completes the coroutine awaiting a book-or-update appointment result by resuming it with the
 * parsed response, passing null through unchanged, while BookAppointmentErrorListener covers the
 * failure side.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.BookOrUpdateAppointmentResponseEmeaMase
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class BookAppointmentResponseListener(
    private val continuation: CancellableContinuation<BookOrUpdateAppointmentResponseEmeaMase?>
) : Response.Listener<BookOrUpdateAppointmentResponseEmeaMase?> {
    override fun onResponse(response: BookOrUpdateAppointmentResponseEmeaMase?) {
        continuation.resume(response)
    }
}
