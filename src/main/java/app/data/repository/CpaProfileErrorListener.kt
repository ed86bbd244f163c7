/*
 * Turns a failed Volley request into an exception at the suspended call awaiting a
 * CpaModel.Get.CpaProfile, by resuming that continuation with the VolleyError.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.cpa.CpaModel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class CpaProfileErrorListener(
    private val continuation: CancellableContinuation<CpaModel.Get.CpaProfile>
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }
}
