/*
 * Completes the coroutine awaiting the subscription catalogue by resuming it with the received
 * array as is, null included, while errors go through SubscriptionCatalogueErrorListener.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionCatalogueResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SubscriptionCatalogueResponseListener(private val continuation: CancellableContinuation<Array<SubscriptionCatalogueResponse>?>): Response.Listener<Array<SubscriptionCatalogueResponse>?> {
    override fun onResponse(response: Array<SubscriptionCatalogueResponse>?) {
        continuation.resume(response)
    }
}
