package com.lantera.smartphonestation.entrypoint

import com.lantera.smartphonestation.core.analytics.AnalyticsEvent as DomainAnalyticsEvent
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.entrypoint.config.AnalyticsEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 *
 * Custom Collector to forward the analytics events to the dependent application.
 * This collector will first attempt to retrieve the analytics category from the currently registered feature
 *
 * */
internal class AnalyticsEventMapCollector(
    private val unsafeFlow: FlowCollector<AnalyticsEvent>,
    private val station: ASmartphoneStation
): FlowCollector<DomainAnalyticsEvent> {

    override suspend fun emit(value: DomainAnalyticsEvent) {
        // Looked up per event from the root scope; when no orchestrator is registered, the event
        // is dropped without being forwarded.
        val orchestrator: AUseCaseOrchestrator? = station.koinApplication.scopeRegistry.rootScope.getOrNull()
        orchestrator?.let {
            // Path is built from category and page, e.g. category "home" and page "login" give
            // "/home/login".
            val event = AnalyticsEvent(
                "/${it.analyticsEventCategory}/${value.pageName}",
                it.analyticsEventCategory,
                value.action,
                value.label,
            )
            unsafeFlow.emit(event)
        }
    }
}
