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
            if(dictionary != AnalyticsTracker2.getTrackingDictionary() || state != AnalyticsTracker2.getCurrentPage()) {
                AppLog.appendLog("TRACKING_STATUS: $state")
                AppLog.appendLog("TRACKING_STATUS: dictionary = $dictionary")
                MobileCore.trackState(state, dictionary)
                AnalyticsTracker2.setCurrentPage(state)
                if(!AnalyticsTracker2.getTrackingDictionary().isEmpty()) {
                    AnalyticsTracker2.getTrackingDictionary().clear()
                }
                AnalyticsTracker2.getTrackingDictionary().putAll(dictionary)
                if (FcaApplication.instance.isConfigReady()) {
                    dictionary[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
                }
            }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }
}
