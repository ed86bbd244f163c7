/*
 * Converts a Volley error on the VIN search request into an exceptional resume of the coroutine
 * waiting for the SearchVin result.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.servicescheduler.SearchVin
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class SearchVinErrorListener(private val continuation: CancellableContinuation<SearchVin?>): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
