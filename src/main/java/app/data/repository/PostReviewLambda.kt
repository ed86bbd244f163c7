package app.data.repository

import com.zaldetra.global.myuconnect.model.servicestatus.PostReviewBody
import com.zaldetra.global.myuconnect.model.servicestatus.PostReviewResponse

/**
 * Posts a service review for a vehicle to the remote API.
 *
 * Pure remote-call; no LiveData / ViewModel / UI interaction.
 *
 * @param userId SEAP user id forwarded to [RemoteApi].
 * @param vin Vehicle VIN forwarded to [RemoteApi].
 * @param postReviewRequest The review body forwarded to [RemoteApi].
 */
class PostReviewLambda(
    private val repository: VehicleRepository2,
    private val userId: String,
    private val vin: String,
    private val postReviewRequest: PostReviewBody,
) {

    /**
     * Call the remote API and return the response.
     *
     * @return [PostReviewResponse] from the remote service.
     */
    suspend operator fun invoke(): PostReviewResponse {
        val postReviewResponse = repository.remoteApi.postReview(userId, vin, postReviewRequest)
        return postReviewResponse
    }
}
