/*
 * Converts a Volley failure into an exception thrown inside the coroutine suspended until a
 * MetadataResponse is available.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.MetadataResponse
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class MetadataErrorListener(
    private val continuation: CancellableContinuation<MetadataResponse>,
) : Response.ErrorListener {

    /**
     * Does nothing if the coroutine was cancelled beforehand.
     */
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }

}
