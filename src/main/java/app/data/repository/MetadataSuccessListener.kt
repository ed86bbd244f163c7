/*
 * Completes the suspended MetadataResponse request by resuming its coroutine with the response
 * Volley delivered.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.MetadataResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class MetadataSuccessListener(
    private val continuation: CancellableContinuation<MetadataResponse>,
) : Response.Listener<MetadataResponse> {

    /**
     * Thin forwarder to deliverResponse.
     */
    override fun onResponse(response: MetadataResponse) {
        deliverResponse(response)
    }

    /**
     * Resuming this continuation a second time throws IllegalStateException.
     */
    fun deliverResponse(response: MetadataResponse) {
        continuation.resume(response)
    }

}
