/*
 * Makes the coroutine suspended on a DefaultResponse continuation throw the VolleyError raised by
 * its request instead of returning.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.DefaultResponse
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class DefaultResponseErrorListener(
    private val continuation: CancellableContinuation<DefaultResponse>,
) : Response.ErrorListener {

    /**
     * Nothing happens here if the coroutine was cancelled before the error arrived.
     */
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }

}
