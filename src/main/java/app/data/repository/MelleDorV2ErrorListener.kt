/*
 * Failure counterpart to MelleDorV2ResponseListener: resumes the MelleDorV2Entity continuation
 * with the VolleyError and leaves the session callback queue as it is.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.MelleDorV2Entity
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class MelleDorV2ErrorListener(
    private val continuation: CancellableContinuation<MelleDorV2Entity>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
