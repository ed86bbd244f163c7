/*
 * Pushes CPA settings for one vehicle to the remote API, reporting Success or Failure.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.cpa.CpaModel

class SaveCpaSettingsLambda(
    private val vehicleRepository: VehicleRepository2,
    private val vehicleId: String,
    private val settings: CpaModel.Get.CpaSettings
) : suspend () -> ApiResult<Unit> {
    override suspend operator fun invoke(): ApiResult<Unit> {
        return try {
            // Any value this call returns is discarded; reaching the next line means no
            // VolleyError was thrown.
            vehicleRepository.remoteApi.updateCpaSettings(vehicleId, settings)
            return ApiResult.Success(Unit)
        } catch (e: VolleyError) {
            ApiResult.Failure(e)
        }
    }

}
