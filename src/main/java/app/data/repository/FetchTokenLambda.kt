package app.data.repository

import com.zaldetra.global.myuconnect.model.servicescheduler.TokenResponse

/**
 * Fetches a token for the given user from the remote API.
 *
 * @param repository Provides the remote API.
 * @param userId The SEAP user ID.
 */
class FetchTokenLambda(
    private val repository: VehicleRepository2,
    private val userId: String,
) {

    /**
     * Calls [RemoteApi.getToken] and returns the result.
     */
    suspend operator fun invoke(): TokenResponse =
        repository.remoteApi.getToken(userId)
}
