package com.lantera.smartphonestation.core.analytics

object AnalyticsParams {

    /**
     * Categories of flat events (see AnalyticsTracker.trackFlat).
     */
    object Category {
        const val BAND = "band"
    }
}
