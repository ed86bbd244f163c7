package com.zaldetra.global.myuconnect.fragment.digitalkey

import kotlinx.coroutines.flow.FlowCollector

/** The key deletion went through: the screen shows its way back to the dashboard. */
class ProcessingCollector(private val fragment: DkDeleteKeyAuthorizationFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = fragment.showDeleted()
}
