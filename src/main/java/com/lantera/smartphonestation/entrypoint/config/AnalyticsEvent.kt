package com.lantera.smartphonestation.entrypoint.config

import com.lantera.smartphonestation.core.analytics.AnalyticsEvent as DomainAnalyticsEvent
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinContext

/**
 * An analytics event in the host app's form: [pageName] is "/[vehicleType]/<SDK page>", and
 * [vehicleType] is the analytics category of the vehicle's orchestrator.
 */
data class AnalyticsEvent(
    val pageName: String,
    val vehicleType: String,
    val action: String? = null,
    val label: String? = null,
) {
    companion object {
        /**
         * Maps an SDK event with the category of the orchestrator loaded for the current vehicle;
         * null (the event is dropped) when no vehicle is set.
         */
        fun from(event: DomainAnalyticsEvent): AnalyticsEvent? {
            val orchestrator = runCatching {
                SpsKoinContext.koin.scopeRegistry.rootScope.getOrNull<AUseCaseOrchestrator>()
            }.getOrNull() ?: return null
            val category = orchestrator.analyticsEventCategory
            return AnalyticsEvent("/$category/${event.pageName}", category, event.action, event.label)
        }
    }
}
