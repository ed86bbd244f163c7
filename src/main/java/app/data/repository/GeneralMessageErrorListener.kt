/*
 * On a Volley failure, resumes the waiting GeneralMessageResponse coroutine with the VolleyError,
 * which is rethrown at its suspension point.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.GeneralMessageResponse
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class GeneralMessageErrorListener(
    private val continuation: CancellableContinuation<GeneralMessageResponse>,
) : Response.ErrorListener {

    /**
     * A cancelled coroutine ignores this and the error is lost.
     */
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }

}
