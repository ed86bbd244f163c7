/*
 * Resumes the suspended NotificationResponse caller with the VolleyError as an exception, so a
 * failed request surfaces as a thrown error at the suspension point.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.NotificationResponse
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class NotificationErrorListener(val continuation: CancellableContinuation<NotificationResponse>) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
