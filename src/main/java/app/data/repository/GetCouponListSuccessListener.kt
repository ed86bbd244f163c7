/*
 * Passes a successful GetCouponListResponse from Volley to the waiting coroutine, which resumes
 * with it as the suspended call's return value.
 */
package app.data.repository

import com.android.volley.Response
import com.zaldetra.global.myuconnect.model.dealer.GetCouponListResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class GetCouponListSuccessListener(
    private val continuation: CancellableContinuation<GetCouponListResponse>,
) : Response.Listener<GetCouponListResponse> {

    /**
     * Forwards to deliverResponse, keeping one resume path.
     */
    override fun onResponse(response: GetCouponListResponse) {
        deliverResponse(response)
    }

    /**
     * Must run at most once per continuation; a second resume throws IllegalStateException.
     */
    fun deliverResponse(getCouponListResponse: GetCouponListResponse) {
        continuation.resume(getCouponListResponse)
    }

}
