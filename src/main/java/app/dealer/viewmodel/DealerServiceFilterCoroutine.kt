/*
 * Narrows a dealer list to those offering all selected service types, then passes it to the view
 * model's applyPreferredDealer, whose result is returned.
 */
package app.dealer.viewmodel

import com.zaldetra.global.myuconnect.model.dealer.DealerServiceType
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse

/** Keeps only the dealers whose first service entry offers every selected service type. */
internal class DealerServiceFilterCoroutine(
    private val selectedServices: List<DealerServiceType>,
    private val dealers: List<GetMyDealerResponse>,
    private val viewModel: DealerListViewModel,
    private val preferredDealer: GetMyDealerResponse,
) {
    fun run(): List<GetMyDealerResponse> {
        // With nothing selected, filtering is skipped and every dealer reaches
        // applyPreferredDealer unchanged.
        if (selectedServices.isEmpty()) {
            return viewModel.applyPreferredDealer(dealers, preferredDealer)
        }
        val allDealers = dealers
        val filteredDealers = ArrayList<GetMyDealerResponse>()
        for (element in allDealers) {
            val dealer: GetMyDealerResponse = element
            val filtered = dealer.dealerServices?.firstOrNull()?.services?.filterNotNull()
            // A dealer with no service entries, or whose first entry has null services, is
            // dropped; null items inside that list are ignored.
            val dealerServices = filtered ?: continue
            val selected = selectedServices
            // Order and repeats do not matter: selected [X, Y] matches a dealer offering [Y, Z, X]
            // but not one offering only [X].
            if (selected.all { dealerServices.contains(it) }) {
                filteredDealers.add(element)
            }
        }
        return viewModel.applyPreferredDealer(filteredDealers, preferredDealer)
    }
}
