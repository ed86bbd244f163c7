/*
 * When the request for MelleDorProfiles fails, the waiting coroutine resumes by throwing the
 * VolleyError from its suspension point.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.melledor.MelleDorProfiles
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class MelleDorProfilesErrorListener(
    private val continuation: CancellableContinuation<MelleDorProfiles>,
) : Response.ErrorListener {

    /**
     * A cancelled continuation silently ignores this resume.
     */
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }

}
