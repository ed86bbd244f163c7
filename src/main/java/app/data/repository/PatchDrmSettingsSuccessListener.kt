/*
 * Passes a successful PatchDrmSettingsResponse from Volley to the suspended coroutine, which
 * resumes with it as the request's result.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.PatchDrmSettingsResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class PatchDrmSettingsSuccessListener(
    private val continuation: CancellableContinuation<PatchDrmSettingsResponse>,
) : Response.Listener<PatchDrmSettingsResponse> {

    /**
     * Delegates so Volley and direct callers share one completion path.
     */
    override fun onResponse(response: PatchDrmSettingsResponse) {
        deliverResponse(response)
    }

    /**
     * Can be invoked directly; only one resume is allowed, and a second throws
     * IllegalStateException.
     */
    fun deliverResponse(patchDrmSettingsResponse: PatchDrmSettingsResponse) {
        continuation.resume(patchDrmSettingsResponse)
    }

}
