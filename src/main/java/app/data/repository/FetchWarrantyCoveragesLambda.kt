/*
 * Requests warranty coverages for a vehicle, VIN and locale from the remote API, wrapping the
 * response in Success or a Volley error in Failure.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.telvibex.WarrantyInfoCoverages

class FetchWarrantyCoveragesLambda(
    val vehicleRepository: VehicleRepository2,
    private val vehicleId: String,
    private val vin: String,
    private val locale: String
) : suspend () -> ApiResult<WarrantyInfoCoverages> {
    override suspend operator fun invoke(): ApiResult<WarrantyInfoCoverages> {
        // Non-Volley exceptions are not caught.
        return try {
            ApiResult.Success(vehicleRepository.remoteApi.getWarrantyCoverages(vehicleId, vin, locale))
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }
}
