/*
 * Fetches the subscription catalogue for a token through the repository's remote API, returning
 * the array as received without mapping.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionCatalogueResponse

class SubscriptionCatalogueFetcher(private val repository: VehicleRepository2, private val token: String) {
    suspend operator fun invoke(): Array<SubscriptionCatalogueResponse> {
        val api = repository.remoteApi
        return api.getSubscriptionCatalogue(token)
    }
}
