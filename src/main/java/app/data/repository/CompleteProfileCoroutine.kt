/*
 * Completes a profile in two remote calls: it first fetches a list of values for the account, then
 * sends the profile request together with two of those values, wrapping the outcome in an
 * ApiResult.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.zaldetra.global.myuconnect.model.enrollment.ProfileCompleteRequest

class CompleteProfileCoroutine(val repository: VehicleRepository2, val accountId: String, val accessToken: String, val profileId: String, val vin: String, val request: ProfileCompleteRequest) {
    suspend operator fun invoke(): ApiResult<DefaultResponse?> {
        try {
            val iVin = repository.getVehicleVins(
                accountId,
                accessToken
            )
            // The first two entries of the fetched list become the last two arguments; fewer than
            // two entries throws outside the catch.
            val vehicleDetailsResponse = repository.remoteApi.completeProfile(
                profileId,
                vin,
                request,
                iVin[0],
                iVin[1]
            )
            return ApiResult.Success(vehicleDetailsResponse)
        } catch (e: VolleyError) {
            return ApiResult.Failure(e)
        }
    }
}
