/*
 * Passes a successful GetLanroLorResponse from Volley to the suspended coroutine, which then
 * returns it as its result.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.lanrolor.GetLanroLorResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class LanroLorResponseListener(
    private val continuation: CancellableContinuation<GetLanroLorResponse>
) : Response.Listener<GetLanroLorResponse> {

    override fun onResponse(response: GetLanroLorResponse) {
        deliver(response)
    }

    /**
     * A second resume of the same continuation throws IllegalStateException, so each instance must
     * serve only one request.
     */
    private fun deliver(response: GetLanroLorResponse) {
        continuation.resume(response)
    }
}
