package com.lantera.smartphonestation.core.analytics

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Collects the SDK's analytics events; the host app receives them through
 * SmartphoneStation.analyticsEventFlow. Events raised while nobody collects are dropped.
 */
object AnalyticsTracker {

    private val mutableAnalyticsEventFlow = MutableSharedFlow<AnalyticsEvent>(extraBufferCapacity = 64)

    val analyticsEventFlow: SharedFlow<AnalyticsEvent> = mutableAnalyticsEventFlow.asSharedFlow()

    fun track(event: AnalyticsEvent) {
        mutableAnalyticsEventFlow.tryEmit(event)
    }

    /**
     * An event that is not tied to a page: its page is "[category]/[eventInfo]".
     */
    fun trackFlat(eventInfo: String, category: String, action: String, label: String) {
        track(AnalyticsEvent(pageName = "$category/$eventInfo", action = action, label = label))
    }

    /**
     * The SDK was started from an NFC tag.
     */
    fun trackNfcAutoLaunch() {
        track(AnalyticsEvent.page("nfcAutoLaunch"))
    }
}
