package app.data.repository

import com.zaldetra.global.myuconnect.model.subscriptions.GetSubscriptionsResponse

/**
 * Fetches the subscriptions of a vehicle from the remote API.
 *
 * No LiveData/ViewModel/UI access — pure remote-API call.
 *
 * @param userId User id passed to [RemoteApi.getSubscriptions].
 * @param vin Vehicle VIN passed to [RemoteApi.getSubscriptions].
 */
class FetchSubscriptionsLambda(
    private val repository: VehicleRepository2,
    private val userId: String,
    private val vin: String,
) {

    /**
     * Call [RemoteApi.getSubscriptions] and return the result.
     */
    suspend operator fun invoke(): GetSubscriptionsResponse {
        val subscriptions = repository.remoteApi.getSubscriptions(userId, vin)
        return subscriptions
    }
}
