/*
 * Triggers email verification through the remote API for a vehicle id, returning the response as
 * Success or a Volley error as Failure.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.enrollment.VerifyEmailResponse

class VerifyEmailLambda(

    private val vehicleRepository: VehicleRepository2,
    private val vehicleId: String

) : suspend () -> ApiResult<VerifyEmailResponse> {

    override suspend operator fun invoke(): ApiResult<VerifyEmailResponse> {
        return try {
            // Other exception types pass through uncaught.
            val response = vehicleRepository.remoteApi.verifyEmail(vehicleId)
            return ApiResult.Success(response)
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }

}
