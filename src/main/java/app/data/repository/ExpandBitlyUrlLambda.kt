/*
 * Suspending callable that forwards the stored Bitly request to the repository's expandBitlyUrl
 * and returns its result.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.enrollment.BitlyURLRequestData

class ExpandBitlyUrlLambda(
    private val repository: VehicleRepository2,
    private val request: BitlyURLRequestData
) {
    suspend operator fun invoke() = repository.remoteApi.expandBitlyUrl(request)
}
