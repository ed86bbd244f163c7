/*
 * Fails the coroutine awaiting a coupon list by resuming it exceptionally with the Volley error,
 * so the caller's suspending call throws that error.
 */
package app.data.repository

import com.android.volley.Response
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.dealer.GetCouponListResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class CouponListErrorListener(private val continuation: CancellableContinuation<GetCouponListResponse?>): Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        continuation.resumeWithException(error!!)
    }
}
