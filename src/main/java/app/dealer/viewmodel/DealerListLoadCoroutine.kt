/*
 * Fetches nearby dealers for the given brand, market, coordinates and text, and writes the outcome
 * into the view model. A Success result stores the response and a dealer-to-position map in
 * dealerDistances. Any other result goes to reportError. isLoading is set to false after either
 * branch.
 */
package app.dealer.viewmodel

import app.data.repository.ApiResult
import app.util.AppLog
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerListResponse
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.xtn.seapsdk.DSADF

/** Loads the nearby dealers, publishes them with their list positions and clears the loading flag. */
internal class DealerListLoadCoroutine(
    private val viewModel: DealerListViewModel,
    private val brand: String,
    private val market: String,
    private val latitude: Double,
    private val longitude: Double,
    private val text: String,
) {
    suspend fun run() {
        val result = viewModel.repository.fetchNearbyDealers(brand, market, latitude, longitude, text)
        if (result is ApiResult.Success) {
            AppLog.appendLog(DSADF.dsadg("", ""))
            val response = result.data as GetMyDealerListResponse
            viewModel.dealerListResponse.value = response
            @Suppress("UNCHECKED_CAST")
            val accumulator = result.data as Iterable<GetMyDealerResponse>
            val indexedDealers = accumulator.withIndex()
            // Maps each dealer to its position in the list
            val destination = LinkedHashMap<GetMyDealerResponse, Int>()
            for (value in indexedDealers) {
                // put replaces the earlier index for an equal dealer, so [A, B, A] yields A→2 and
                // B→1, and A stays first in insertion order.
                destination.put(value.value, value.index)
            }
            viewModel.dealerDistances = destination
        } else {
            viewModel.reportError(DSADF.dsadg("", ""))
        }
        viewModel.isLoading.value = false
    }
}
