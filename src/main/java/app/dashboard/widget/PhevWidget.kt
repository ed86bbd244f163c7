/*
 * Dashboard widget one column wide that shows plug-in hybrid fuel and battery state with an action
 * button, and opens VehicleInfoActivity on tap. Both bind, which reads the view model's LiveData
 * values, and updateBatteryState, which receives pushed values, end in bindWidget. bindWidget gets
 * a PhevCase from the battery and fuel through VehicleMapUtils, fills the view with bindPhevInfo,
 * then calls applyState for the action button. applyState stores the case and battery entity so
 * later calls with default arguments reuse them.
 */
package app.dashboard.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import app.ui.adapter2.EmptyAwareRecyclerAdapter
import app.ui.base2.HomeActivity
import app.util.bindPhevInfo
import app.util.updatePhevActionButton
import app.util2.VehicleMapUtils
import app.vehicle.viewmodel.DashboardViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.VehicleInfoActivity
import com.zaldetra.global.myuconnect.application.SeapWrapper
import com.zaldetra.global.myuconnect.data.local.BatteryEntity
import com.zaldetra.global.myuconnect.data.local.EvInfo
import com.zaldetra.global.myuconnect.data.local.Fuel
import com.zaldetra.global.myuconnect.model.ev.PhevCase
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.xtn.seapsdk.DSADF

class PhevWidget(
    var activity: Activity,
    var label: String = DSADF.dsadg("", "")
) : DashboardWidget() {
    var vehicleModel: DashboardViewModel? = null
    private var view: View? = null
    /**
     * fuelLevel and batteryLevel are set only in updateBatteryState, falling back to 0 when values
     * are missing. They are read only for the click-tracking payload.
     */
    private var fuelLevel: Int = 0
    private var batteryLevel: Int = 0
    private var batteryEntity: BatteryEntity? = null
    /**
     * Last case passed to applyState and the default for its phevCase parameter.
     */
    private var signalState: PhevCase = PhevCase.SignalNotAvailable
    override val spanCount: Int = 1
    override var singleLayoutRes: Int = R.layout.phev_widget_single
    override var multipleLayoutRes: Int = R.layout.phev_widget_multiple
    override var clickListener: View.OnClickListener = View.OnClickListener {
        onClick()
    }

    override fun bind(holder: EmptyAwareRecyclerAdapter<DashboardWidget>.ViewHolder, position: Int) {
        view = holder.itemView

        // Values are read once at bind time; a null anywhere in a chain yields null for that
        // value.
        val vehicleInfo = vehicleModel?.vehicleInfoReportData?.value?.data

        val fuel = vehicleModel?.fuelData?.value?.data

        // This fuel type is passed to bindWidget as its label argument.
        val brand = vehicleModel?.vehicleDetailsLiveData?.value
            ?.vehicle
            ?.fuelType

        val phevInfo = vehicleInfo?.phevInfo
        val estRange = vehicleInfo?.vehicleInfo?.estRange
        bindWidget(view, phevInfo, fuel, brand, estRange)
    }

    private fun onClick() {
        (activity as? HomeActivity)?.trackClick(
            clickType = TrackedClickType.DASHBOARD_WIDGET_PHEV_CLICK,
            payload = "widget:phev-fuel-level-$fuelLevel-battery-level-$batteryLevel"
        )

        SeapWrapper.generateSeapEvent(DSADF.dsadg("", ""))
        val intent = Intent(activity, VehicleInfoActivity::class.java)
        intent
            .putExtra(DSADF.dsadg("", ""), vehicleModel?.buildVehicleServices())
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
    }

    public fun updateBatteryState(evInfo: EvInfo?, fuelInfo: Fuel?, label: String, estRange: Int? = 0) {
        // When evInfo is null, binding is skipped, but the levels below are still updated, so
        // batteryLevel becomes 0.
        if (evInfo != null) {
            bindWidget(view, evInfo, fuelInfo, label, estRange)
        }
        batteryLevel = evInfo?.battery?.stateOfCharge ?: 0
        fuelLevel = fuelInfo?.fuelAmountLevel ?: 0
    }

    fun bindWidget(view: View?, evData: EvInfo?, fuelData: Fuel?, label: String?, estRange: Int? = 0) {
        val batteryEntity = evData?.battery
        val brand = vehicleModel?.vehicleDetailsLiveData?.value?.vehicle

        val phevCase = VehicleMapUtils.getPhevCase(
            batteryEntity = batteryEntity,
            fuelData = fuelData,
            isBrimeno = VehicleMapUtils.isFlightModeBrimeno(brand)
        )
        bindPhevInfo(batteryEntity, phevCase, fuelData, view, activity, label, estRange)
        applyState(phevCase = phevCase, batteryEntity = batteryEntity)
    }

    /**
     * Clears the button's loading state and makes it clickable again. It does nothing before the
     * first bind stores a view.
     */
    fun resetActionButton() {
        view?.findViewById<LocalizedButton?>(R.id.phev_action_btn)?.apply {
            setLoading(false)
            isClickable = true
        }
    }

    /**
     * The defaults read service availability from the current vehicle details and fall back to the
     * stored case and battery entity. A bare applyState() therefore redraws the button from the
     * last known state.
     */
    @SuppressLint("")
    fun applyState(
        hasCslDetailsService: Boolean = VehicleMapUtils.hasCslDetailsService(vehicleModel?.vehicleDetailsLiveData?.value),
        phevCase: PhevCase = signalState,
        hasDeepRefresh: Boolean = VehicleMapUtils.hasDeepRefreshService(vehicleModel?.vehicleDetailsLiveData?.value),
        hasPhevInfo: Boolean = VehicleMapUtils.hasCnowService(vehicleModel?.vehicleDetailsLiveData?.value),
        batteryEntity: BatteryEntity? = this.batteryEntity,
        isBrimeno: Boolean = false
    ) {
        updatePhevActionButton(
            hasCslDetailsService = hasCslDetailsService,
            phevCase = phevCase,
            hasDeepRefresh = hasDeepRefresh,
            hasPhevInfo = hasPhevInfo,
            batteryEntity = batteryEntity,
            isBrimeno = isBrimeno,
            view = view
        )
        // These are stored after the button update so that the defaults of the next call reflect
        // this call.
        this.signalState = phevCase
        this.batteryEntity = batteryEntity
    }
}
