/*
 * Renders an electric-vehicle battery card on the dashboard. bindItem stores the recycled item
 * view and reads EV data from the view model. showBatteryInfo derives a BevCase from the battery
 * entity and a flight-mode check, then hands it to either the charging or the non-charging binder.
 * refreshState drives the action button and caches the case and battery as its own defaults.
 * updateBattery lets callers push fresh data and records the state of charge used in click
 * tracking, and a click tracks, emits an event and opens VehicleInfoActivity.
 */
package app.dashboard.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.ui.base2.HomeActivity
import app.util.bindBevChargingInfo
import app.util.bindBevInfo
import app.util.updateBevActionButton
import app.util2.VehicleMapUtils
import app.vehicle.viewmodel.DashboardViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.VehicleInfoActivity
import com.zaldetra.global.myuconnect.application.SeapWrapper
import com.zaldetra.global.myuconnect.data.local.BatteryEntity
import com.zaldetra.global.myuconnect.data.local.EvInfo
import com.zaldetra.global.myuconnect.model.ev.BevCase
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toPresentation
import com.zaldetra.global.myuconnect.model.utils.ValueUnit
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.xtn.seapsdk.DSADF

class BevBatteryWidget(
    var activity: Activity,
    var label: String = DSADF.dsadg("", ""),
    var singleLayout: Boolean
) : DashboardWidget() {

    var vehicleViewModel: DashboardViewModel? = null

    override val viewType: Int
        get() = 1

    /**
     * Both layout ids are fixed once at construction from singleLayout, so reassigning
     * singleLayout later does not switch layouts.
     */
    override var singleLayoutRes: Int = if (singleLayout) {
        R.layout.brimeno_widget_single
    } else {
        R.layout.bev_widget_single
    }

    override var multipleLayoutRes: Int = if (singleLayout) {
        R.layout.brimeno_widget_multiple
    } else {
        R.layout.bev_widget_multiple
    }

    /**
     * Holds the most recently bound item view; it is null before the first bindItem, so
     * stopLoading has no effect until then.
     */
    private var widgetView: View? = null
    /**
     * Used only in the click-tracking label; it stays 0 until updateBattery runs, giving
     * "widget:bev-level-0".
     */
    private var batteryPercent: Int = 0

    /**
     * Cached values that refreshState falls back to when called without arguments; they change
     * only in the multiple-layout path.
     */
    private var bevCase: BevCase = BevCase.SignalNotAvailable
    private var battery: BatteryEntity? = null

    override fun bindItem(
        holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ItemViewHolder,
        position: Int
    ) {
        widgetView = holder.itemView
        val phevResponse = vehicleViewModel?.vehicleInfoReportData?.value?.data?.phevInfo
        val battery = vehicleViewModel?.vehicleInfoReportData?.value?.data?.vehicleInfo?.batteryInfo?.batteryVoltage
            ?.toPresentation()

        showBatteryInfo(widgetView, phevResponse, battery, singleLayout)
    }

    override var clickListener: View.OnClickListener = View.OnClickListener { onClick() }

    private fun onClick() {
        (activity as? HomeActivity)?.trackClick(
            trackedClickType = TrackedClickType.DASHBOARD_WIDGET_BEV_CLICK,
            label = "widget:bev-level-$batteryPercent"
        )
        SeapWrapper.generateSeapEvent(DSADF.dsadg("", ""))
        val intent = Intent(activity, VehicleInfoActivity::class.java).apply {
            putExtra(
                DSADF.dsadg("", ""),
                vehicleViewModel?.buildVehicleServices()
            )
            // The intent is started from the stored Activity reference with a new-task flag.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        activity.startActivity(intent)
        // Applies the slide-in transition to the activity just started, keeping the dashboard
        // still underneath.
        activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
    }

    fun updateBattery(battery: EvInfo?, batteryVoltage: ValueUnit?, isCharging: Boolean) {
        // A null EvInfo skips the redraw entirely, yet the next line still resets batteryPercent
        // to 0.
        battery?.let { showBatteryInfo(widgetView, it, batteryVoltage, isCharging) }
        batteryPercent = battery?.battery?.stateOfCharge ?: 0
    }

    @SuppressLint("")
    fun showBatteryInfo(
        widgetView: View?,
        evInfo: EvInfo?,
        batteryVoltage: ValueUnit?,
        isCharging: Boolean
    ) {
        val batteryEntity = evInfo?.battery
        // The vehicle details feed the flight-mode check that can change which BevCase is chosen.
        val vehicleData =
            vehicleViewModel?.vehicleDetailsLiveData?.value?.vehicle
        val bevCase = VehicleMapUtils.getBevCase(
            batteryEntity,
            isFlightModeBrimeno = VehicleMapUtils.isFlightModeBrimeno(vehicleData)
        )

        // The charging path never calls refreshState, so the action button and the cached case and
        // battery keep their previous values.
        if (isCharging) {
            bindBevChargingInfo(
                batteryEntity,
                bevCase,
                batteryVoltage,
                widgetView,
                activity
            )
        } else {
            bindBevInfo(
                batteryEntity,
                bevCase,
                widgetView,
                activity
            )
            refreshState(
                getBevCase = bevCase,
                getBattery = batteryEntity
            )
        }
    }

    // Service flags are read from the current vehicle details each time they are defaulted
    @SuppressLint("")
    fun refreshState(
        getCsl: Boolean =
            VehicleMapUtils.hasCslDetailsService(vehicleViewModel?.vehicleDetailsLiveData?.value),
        getBevCase: BevCase = bevCase,
        getDeepRefresh: Boolean =
            VehicleMapUtils.hasDeepRefreshService(vehicleViewModel?.vehicleDetailsLiveData?.value),
        getCnow: Boolean =
            VehicleMapUtils.hasCnowService(vehicleViewModel?.vehicleDetailsLiveData?.value),
        getBattery: BatteryEntity? = battery,
        getEditMode: Boolean = false
    ) {
        // The single layout gets no action-button update, and its cached state is left untouched.
        if (!singleLayout) {
            updateBevActionButton(
                getCsl,
                getBevCase,
                getDeepRefresh,
                getCnow,
                getBattery,
                getEditMode,
                widgetView
            )
            // Caching here lets a later refreshState() call with no arguments redraw the button
            // with the same case and battery.
            this.bevCase = getBevCase
            this.battery = getBattery
        }
    }

    /**
     * Ends the action button's loading state and makes it tappable again.
     */
    fun stopLoading() {
        widgetView?.findViewById<LocalizedButton>(R.id.bev_action_btn)?.apply {
            setLoading(false)
            isClickable = true
        }
    }
}
