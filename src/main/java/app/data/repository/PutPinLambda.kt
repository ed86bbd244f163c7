package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.PutPin

/**
 * Sends a PIN for a vehicle to the remote API and wraps the outcome.
 *
 * @param repository Provides the remote API.
 * @param userId The SEAP user ID.
 * @param vin The vehicle VIN.
 * @param putPin The PIN payload to forward to the remote API.
 */
class PutPinLambda(
    private val repository: VehicleRepository2,
    private val userId: String,
    private val vin: String,
    private val putPin: PutPin,
) {

    /**
     * Call [RemoteApi.putPin] with the captured parameters; a [VolleyError] becomes a failure result.
     */
    suspend operator fun invoke(): ApiResult<Any?> {
        return try {
            val result = repository.remoteApi.putPin(userId, vin, putPin)
            ApiResult.Success(result)
        } catch (error: VolleyError) {
            ApiResult.Failure(error)
        }
    }
}
