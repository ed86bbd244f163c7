package app.util

import androidx.fragment.app.Fragment
import app.ui.base2.HomeActivity

/** Tracks that [fragment] shows page [pageName] in [homeActivity]. */
fun sendTrackingEvent(homeActivity: HomeActivity?, fragment: Fragment?, pageName: String?) =
    AnalyticsTracker2.sendTrackingEvent(homeActivity, fragment, pageName)

/** Tracks that [fragment] shows page [pageName] in this activity. */
@JvmName("sendTrackingEventFrom")
fun HomeActivity.sendTrackingEvent(fragment: Fragment?, pageName: String?) =
    AnalyticsTracker2.sendTrackingEvent(this, fragment, pageName)
