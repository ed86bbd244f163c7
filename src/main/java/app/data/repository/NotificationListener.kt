/*
 * Completes the suspended NotificationResponse caller: Volley calls onResponse with the parsed
 * result, which goes through deliverResponse into the continuation and is returned from the
 * suspending call.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.NotificationResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class NotificationListener(val continuation: CancellableContinuation<NotificationResponse>) : Response.Listener<NotificationResponse> {

    override fun onResponse(response: NotificationResponse) {
        deliverResponse(response)
    }

    fun deliverResponse(response: NotificationResponse) {
        continuation.resume(response)
    }
}
