/*
 * Asks the remote API to remove a vehicle, sending the vehicle id, VIN and request, and wraps the
 * default response as Success or a Volley error as Failure.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.DefaultResponse
import com.zaldetra.global.myuconnect.model.rtn.VehicleRemoveRequest

class RemoveVehicleLambda(
    private val vehicleRepository: VehicleRepository2,
    private val vehicleId: String,
    private val vin: String,
    private val request: VehicleRemoveRequest
) : suspend () -> ApiResult<DefaultResponse> {
    override suspend operator fun invoke(): ApiResult<DefaultResponse> {
        // Only VolleyError is caught.
        return try {
            ApiResult.Success(vehicleRepository.remoteApi.removeVehicle(vehicleId, vin, request))
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }

}
