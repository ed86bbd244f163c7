/*
 * Fails the coroutine awaiting the subscription catalogue array with the Volley error, while
 * SubscriptionCatalogueResponseListener resumes the same kind of continuation on success.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionCatalogueResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class SubscriptionCatalogueErrorListener(private val continuation: CancellableContinuation<Array<SubscriptionCatalogueResponse>?>): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
