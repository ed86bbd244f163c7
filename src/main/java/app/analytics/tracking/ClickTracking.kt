package app.analytics.tracking

import app.ui.base2.HomeActivity
import com.zaldetra.global.myuconnect.utils.TrackedClickType

/** Reports a click on [screenName] for the selected vehicle: its VIN goes with the click as its value. */
fun HomeActivity.trackClickWithGoalForVehicle(type: TrackedClickType, screenName: String? = null) =
    trackClick(type, value = sharedState.getVin(), screenName = screenName)
