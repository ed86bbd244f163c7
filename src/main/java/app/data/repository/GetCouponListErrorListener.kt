/*
 * Ends a suspended wait for a GetCouponListResponse by rethrowing the request's VolleyError in the
 * coroutine that awaited it.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.dealer.GetCouponListResponse
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class GetCouponListErrorListener(
    private val continuation: CancellableContinuation<GetCouponListResponse>,
) : Response.ErrorListener {

    /**
     * If the coroutine is already cancelled, this call has no effect.
     */
    override fun onErrorResponse(error: VolleyError) {
        continuation.resumeWithException(error)
    }

}
