package com.zaldetra.global.myuconnect.fragment.ralleBex

import app.rallebex.CoachingAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles the periods the driving report pages post (a trip's day picked from its eco data): the
 * reports load that period and show the eco score page.
 */
class ViewModelEventHandler(private val fragment: RalleBexFragment) : FlowCollector<CoachingAction> {
    override suspend fun emit(value: CoachingAction) {
        fragment.viewModel.setLoadState(value)
        fragment.goToEcoTab()
    }
}
