package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.melledor2.MelledorProfilesResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Delivers the melledor2 response type, which is distinct from MelleDorProfiles, to a
 * coroutine suspended on this continuation.
 */
class MelledorProfilesResponseSuccessListener(
    private val continuation: CancellableContinuation<MelledorProfilesResponse>,
) : Response.Listener<MelledorProfilesResponse> {

    override fun onResponse(response: MelledorProfilesResponse) {
        deliverResponse(response)
    }

    /**
     * Single use: a second call throws IllegalStateException.
     */
    fun deliverResponse(melleDorProfilesResponse: MelledorProfilesResponse) {
        continuation.resume(melleDorProfilesResponse)
    }

}
