package com.zaldetra.global.myuconnect.fragment.offroadpage

/**
 * Selects the given way point and refreshes the trip detail card.
 */
internal class WayPointIndexSuspendLambda(private val fragment: OffRoadPagesV2SmoothTrackFragment) :
    suspend (Int) -> Unit {
    override suspend fun invoke(index: Int) {
        fragment.selectedWayPointIndex = index
        fragment.setTripDetailCardData(fragment.filteredBreadCrumbsList)
    }
}
