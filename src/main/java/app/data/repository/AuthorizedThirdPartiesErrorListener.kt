/*
 * Bridges a Volley request failure into a suspended coroutine, so the VolleyError is rethrown
 * where the caller awaits the authorized third-parties list.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.securedeliveryservice.AuthorizedThirdPartiesResponseList
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class AuthorizedThirdPartiesErrorListener(private val continuation: CancellableContinuation<AuthorizedThirdPartiesResponseList?>) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
