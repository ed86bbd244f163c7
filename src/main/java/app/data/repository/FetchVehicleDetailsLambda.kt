/*
 * Fetches vehicle details for a VIN and region, caches the returned precise image URL locally
 * under the VIN from the response, then returns Success; a Volley error yields Failure.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.data.local.VehicleImage
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse

class FetchVehicleDetailsLambda(

    val vehicleRepository: VehicleRepository2,
    private val vin: String,
    private val region: String

) : suspend () -> ApiResult<VehicleDetailsFromVinResponse> {

    override suspend operator fun invoke(): ApiResult<VehicleDetailsFromVinResponse> {
        return try {
            val result = vehicleRepository.remoteApi.getVehicleDetailsFromVin(vin, region)

            // The cache write is skipped when the response has no VIN; lastUpdate records the
            // write time in epoch milliseconds.
            result.vin?.let {
                vehicleRepository.vehicleImageDao.insert(
                    VehicleImage(vin = it,
                    imageUrl = result.preciseImageURL,
                    lastUpdate = System.currentTimeMillis()
                ))
            }

            return ApiResult.Success(result)
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }

}
