/*
 * Sends an analytics state only when its dictionary or page name differs from the last one sent,
 * then stores both in AnalyticsTracker2's shared fields.
 */
package app.util

import com.adobe.marketing.mobile.MobileCore
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.xtn.seapsdk.DSADF

internal class TrackingStateUpdate(
    private val dictionary: MutableMap<String, String>,
    private val state: String) {

    fun update() {
        try {
            AnalyticsTracker2.addVehicleInfo(dictionary)
            // Vehicle info is added first, so both the comparison and the stored copy include it.
            if(dictionary != AnalyticsTracker2.trackingDictionary || state != AnalyticsTracker2.currentPage) {
                AppLog.appendLog("TRACKING_STATUS: $state")
                AppLog.appendLog("TRACKING_STATUS: dictionary = $dictionary")
                MobileCore.trackState(state, dictionary)
                AnalyticsTracker2.currentPage = state
                if(!AnalyticsTracker2.trackingDictionary.isEmpty()) {
                    AnalyticsTracker2.trackingDictionary.clear()
                }
                AnalyticsTracker2.trackingDictionary.putAll(dictionary)
                if (FcaApplication.instance.isConfigReady()) {
                    // This runs after the copy is stored, so the entry reaches the caller's map
                    // but not trackingDictionary.
                    dictionary[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
                }
            }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }
}
