/*
 * Completes a suspended coroutine with the parsed third-parties list from a successful Volley
 * request; onResponse only forwards to deliverResponse, which resumes the continuation.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.securedeliveryservice.AuthorizedThirdPartiesResponseList
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AuthorizedThirdPartiesResponseListener(private val continuation: CancellableContinuation<AuthorizedThirdPartiesResponseList?>) : Response.Listener<AuthorizedThirdPartiesResponseList?> {
    override fun onResponse(response: AuthorizedThirdPartiesResponseList?) {
        deliverResponse(response)
    }

    /**
     * Passes null through unchanged, so the awaiting caller must handle a null list.
     */
    fun deliverResponse(response: AuthorizedThirdPartiesResponseList?) {
        continuation.resume(response)
    }
}
