/*
 * Suspends for as long as the date range flow keeps emitting, handing each state to one shared
 * DateRangeStateCollector.
 */
package app.melledor.ui

import kotlinx.coroutines.flow.collectLatest

class DateRangeStateFlowCollector(
    private val fragment: TripReportFragment
) {

    suspend fun collect() {
        val stateCollector = DateRangeStateCollector(fragment)
        fragment.viewModelOf().dateRangeState.collectLatest(stateCollector::collect)
    }
}
