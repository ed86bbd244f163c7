/*
 * Registers a device id for a vehicle through the repository's remote API and wraps the outcome in
 * an ApiResult.
 */
package app.data.repository

import com.android.volley.VolleyError

internal class DtRequestLambda(
    private val repository: VehicleRepository2,
    private val brand: String,
    private val vin: String,
    private val deviceId: String,
) {
    suspend operator fun invoke(): ApiResult<*> {
        return try {
            val response = repository.remoteApi.registerDevice(
                brand = brand,
                vin = vin,
                deviceId = deviceId,
            )
            ApiResult.Success(response)
        } catch (e: VolleyError) {
            ApiResult.Failure<Any>(e)
        }
    }
}
