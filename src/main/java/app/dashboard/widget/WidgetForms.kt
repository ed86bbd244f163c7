package app.dashboard.widget

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.base2.HomeActivity
import app.util.AnalyticsTracker2
import app.util.UnitConverter
import app.util2.VehicleMapUtils
import app.util2.getBevCase
import app.util2.getPhevCase
import app.util2.hasText
import app.vehicle.viewmodel.DashboardViewModel
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.BatteryEntity
import com.zaldetra.global.myuconnect.data.local.Fuel
import com.zaldetra.global.myuconnect.data.local.ValueUnitEntity
import com.zaldetra.global.myuconnect.model.utils.ValueUnit
import com.zaldetra.global.myuconnect.model.ev.BevCase
import com.zaldetra.global.myuconnect.model.ev.PhevCase
import com.zaldetra.global.myuconnect.utils.TrackedClickType

/*
 * The forms in which the dashboard widgets call the host's analytics and the vehicle helpers: each widget names the
 * same values in its own words, so these forms hand them on to the one that does the work.
 */

/** A widget's click: its [type] (or [trackedClickType], [clickType]) with the widget's label under any of its names. */
fun HomeActivity.trackClick(
    type: TrackedClickType? = null,
    trackedClickType: TrackedClickType? = null,
    clickType: TrackedClickType? = null,
    label: String? = null,
    eventKey: String? = null,
    tagname: String? = null,
    payload: String? = null,
    linkTitleOverride: String? = null
) = AnalyticsTracker2.trackClick(
    type = type ?: trackedClickType ?: clickType,
    pageName = javaClass.simpleName,
    extras = label ?: eventKey ?: tagname ?: payload ?: linkTitleOverride
)

/** The page [screenName] (the host's current screen) of [activity], with [contentOverride] as its content label. */
fun AnalyticsTracker2.sendTrackingEvent(activity: HomeActivity?, screenName: Fragment?, contentOverride: String?) =
    sendTrackingEvent(activity, screenName, label = contentOverride)

/** The battery's case; a Brimeno vehicle in flight mode sends no signal ([isFlightModeBrimeno]). */
fun VehicleMapUtils.getBevCase(batteryEntity: BatteryEntity?, isFlightModeBrimeno: Boolean): BevCase =
    batteryEntity.getBevCase(skipSignal = isFlightModeBrimeno)

/** The plug-in hybrid's case from its battery and fuel; a Brimeno vehicle in flight mode sends no signal ([isBrimeno]). */
fun VehicleMapUtils.getPhevCase(batteryEntity: BatteryEntity?, fuelData: Fuel?, isBrimeno: Boolean): PhevCase =
    batteryEntity.getPhevCase(fuelData, skipSignal = isBrimeno)

/**
 * The PHEV card's action button under the PHEV widget's names: the same flags, in the same order, that
 * VehicleInfoFragment.updateEvState hands to app.util.updatePhevActionButton.
 */
fun updatePhevActionButton(
    hasCslDetailsService: Boolean,
    phevCase: PhevCase,
    hasDeepRefresh: Boolean,
    hasPhevInfo: Boolean,
    batteryEntity: BatteryEntity?,
    isBrimeno: Boolean,
    view: View?
) = app.util.updatePhevActionButton(hasCslDetailsService, phevCase, hasDeepRefresh, hasPhevInfo, batteryEntity, isBrimeno, view)

/** Whether [text] holds more than blanks. */
fun hasText(text: String?): Boolean = text.hasText()

/** The eco score widget's reading of the view model's eco data. */
fun DashboardViewModel.getMelleDorData() = melleDorData

/** The wheel count of the vehicle's last report, as the tire widget names it. */
val DashboardViewModel.wheelCount2: Int get() = wheelCount

/** The signed-in user's selected vehicle, asked of the application as the tire widget does. */
fun FcaApplication.getSelectedVehicle() = FcaApplication.cache.getSelectedVehicle()

/** Whether the stored value holds nothing, read as a property. */
val ValueUnitEntity.isEmpty: Boolean get() = isEmpty()

/** [value] in [unit] converted to the user's unit system, as a [distance] or a [fuelConsumption]. */
fun UnitConverter.toValueUnit(value: Double?, unit: String?, distance: Boolean, fuelConsumption: Boolean): ValueUnit? =
    convertUnit(value, unit, distance, fuelConsumption)
