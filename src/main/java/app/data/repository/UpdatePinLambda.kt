/*
 * Changes the PIN through the repository's updatePin, sending the current PIN, the new PIN and the
 * UpdatePin body, and wraps the outcome in ApiResult.
 */
package app.data.repository

import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.UpdatePin

class UpdatePinLambda(
    private val repository: VehicleRepository2,
    private val currentPin: String,
    private val newPin: String,
    private val pin: UpdatePin
) {
    suspend operator fun invoke() = try {
        ApiResult.Success(repository.remoteApi.updatePin(currentPin, newPin, pin))
    } catch (e: VolleyError) {
        ApiResult.Failure(e)
    }
}
