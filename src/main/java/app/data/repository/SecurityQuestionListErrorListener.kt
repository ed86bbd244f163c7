/*
 * Ends the wait for a SecurityQuestionListWithQuestionId with the VolleyError, resuming the
 * continuation exceptionally so the caller's suspending call throws instead of returning.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.SecurityQuestionListWithQuestionId
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class SecurityQuestionListErrorListener(val continuation: CancellableContinuation<SecurityQuestionListWithQuestionId>) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
