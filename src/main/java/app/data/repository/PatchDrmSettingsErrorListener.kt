/*
 * Turns a failed PATCH request into an exception thrown inside the coroutine suspended until a
 * PatchDrmSettingsResponse is available.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.PatchDrmSettingsResponse
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class PatchDrmSettingsErrorListener(
    private val continuation: CancellableContinuation<PatchDrmSettingsResponse>,
) : Response.ErrorListener {

    /**
     * The error is dropped if the coroutine was cancelled before it arrived.
     */
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }

}
