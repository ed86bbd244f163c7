package com.zaldetra.global.myuconnect.fragment

import app.network.request.UserSession
import app.util.AnalyticsTracker2
import app.vehicle.viewmodel.DashboardViewModel2
import com.xtn.seapsdk.DSADF
import com.zaldetra.global.myuconnect.model.VehicleResponse

/** The garage's forms of the session's vehicle switch: [updating] is whether the app is moving to another vehicle. */
fun UserSession.setUpdating(updating: Boolean) = setSwitchingVehicle(updating)

/** Makes [selected] the session's vehicle (its setter stores and selects it). */
fun UserSession.setCurrentVehicle(selected: VehicleResponse) {
    vehicle = selected
}

/** The ids the session still waits on for the vehicle it leaves (its unsynced command ids). */
val UserSession.pendingVins: MutableList<String>
    get() = unsyncedIds

/** Whether the vehicle's features are locked: the restricted (demo) mode, where the dashboard shows its demo label. */
fun UserSession.isFeatureLocked(): Boolean = isRestricted()

/** Reports that the dashboard's promotions card was shown. */
fun DashboardViewModel2.trackPromotionVisibility() = AnalyticsTracker2.trackPromoNotification(DSADF.dsadg("", ""))

/** Reports a tap on the dashboard's promotions card (the notifications tray opens). */
fun DashboardViewModel2.onPromotionClick() = AnalyticsTracker2.trackPromoNotification(DSADF.dsadg("", ""))
