/*
 * Deletes one segment for a user and vehicle by passing the ids and request to the remote API and
 * returning its response; exceptions reach the caller.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.offroadpages.ORPDeleteRequest
import com.zaldetra.global.myuconnect.model.offroadpages.ORPDeleteSegmentResponse

class OrpSegmentDeleter(
    private val repository: VehicleRepository2,
    private val userId: String,
    private val vin: String,
    private val segmentId: String,
    private val request: ORPDeleteRequest,
) {
    suspend operator fun invoke(): ORPDeleteSegmentResponse {
        return repository.remoteApi.deleteSegment(userId, vin, segmentId, request)
    }
}
