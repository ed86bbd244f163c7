/*
 * Resumes the coroutine awaiting a NotificationRegistration with the VolleyError; each instance is
 * tied to one continuation and therefore to one request.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.NotificationRegistration
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class NotificationRegistrationErrorListener(
    private val continuation: CancellableContinuation<NotificationRegistration>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
