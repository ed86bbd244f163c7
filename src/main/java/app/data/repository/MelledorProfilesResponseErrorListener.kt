package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.melledor2.MelledorProfilesResponse
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Completes an MelledorProfilesResponse continuation, not an MelleDorProfiles one; the
 * suspended caller throws the VolleyError.
 */
class MelledorProfilesResponseErrorListener(
    private val continuation: CancellableContinuation<MelledorProfilesResponse>,
) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }

}
