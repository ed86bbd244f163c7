package com.lantera.smartphonestation.core.analytics

/**
 * An analytics event raised inside the SDK: a page view ([action] and [label] null) or an action
 * on a page.
 */
data class AnalyticsEvent(
    val pageName: String,
    val action: String? = null,
    val label: String? = null,
) {
    companion object {
        fun page(pageName: String) = AnalyticsEvent(pageName)

        fun action(pageName: String, action: String, label: String) = AnalyticsEvent(pageName, action, label)
    }
}
