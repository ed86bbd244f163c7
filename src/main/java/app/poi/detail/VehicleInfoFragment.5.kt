package app.poi.detail

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import app.ui.base.BaseLoginFragment
import app.ui.base2.HomeActivity
import app.util.getColorByName
import app.util.updatePhevActionButton
import app.util2.hasCnowService
import app.util2.hasCslDetailsService
import app.util2.hasDeepRefreshService
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import app.vehicle.viewmodel.VehicleDetailsViewModel
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.BatteryEntity
import com.zaldetra.global.myuconnect.data.local.VehicleInfo
import com.zaldetra.global.myuconnect.databinding.FragmentVehicleInfoBinding
import com.zaldetra.global.myuconnect.model.ev.BevCase
import com.zaldetra.global.myuconnect.model.ev.PhevCase
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toPresentation
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.widget.TiresWidget
import com.xtn.seapsdk.DSADF.dsadg

class VehicleInfoFragment : BaseLoginFragment() {

    private lateinit var binding: FragmentVehicleInfoBinding
    private val bannerId = dsadg("", "").getColorByName()
    private var statusIcon: ImageView? = null
    private lateinit var phevCase: PhevCase
    private lateinit var bevCase: BevCase
    private var battery: BatteryEntity? = null
    private var isElectric : Boolean = false
    private val dashboardViewModel by lazy { getViewModel<VehicleDetailsViewModel>() }
    private val viewModel2 by lazy { getViewModel<VehicleDetailsViewModel>() }
    private var animationView: LottieAnimationView? = null
    private var subtitleText: LocalizedTextView? = null
    private var footerText: LocalizedTextView? = null
    private var fuelLevelStatus: LocalizedTextView? = null
    private var tirePressureSummary: LocalizedTextView? = null
    private var tirePressureDetail: LocalizedTextView? = null
    private var tiresPressure: TiresWidget? = null
    private lateinit var tirePressureStatus: String

    @SuppressLint("")
    fun bindTirePressure(vehicleInfo: VehicleInfo) {
        if (vehicleInfo.hasTirePressures() == false) {
            binding.widgetTirePressure.root.makeGone()
            return
        }
        // The widget is shown only when at least one tyre reports a usable value
        var anyPressurePresent = false
        vehicleInfo.tyrePressure?.forEach {
            binding.widgetTirePressure.root.makeGone()
            if (it.pressure.toPresentation().isValidValueUnit() || (!isBevVehicle && it.status.isValidText())) {
                anyPressurePresent = true
            }
        }
        if (anyPressurePresent) {
            binding.widgetTirePressure.root.show()
            binding.widgetTirePressure.widgetTirePressureExpandable.setExpandedDescription(
                resources.getTextArray(R.array.V_VI_002),
                lookupString(dsadg("", "")),
                lookupString(dsadg("", ""))
            )
            binding.widgetTirePressure.widgetTirePressureExpandable.setCollapsedDescription(
                resources.getTextArray(R.array.V_VI_003),
                lookupString(dsadg("", "")),
                lookupString(dsadg("", ""))
            )
            val statusCounts = (vehicleInfo.tyrePressure ?: ArrayList()).countTyreStatuses()
            val firstGroupCount = (statusCounts[dsadg("", "")] ?: 0) + (statusCounts[dsadg("", "")] ?: 0)
            val secondGroupCount = statusCounts[dsadg("", "")] ?: 0
            binding.widgetTirePressure.widgetTirePressureExpandable.apply {
                tirePressureSummary?.setText(lookupString(dsadg("", "")))
                tirePressureStatus = when {
                    firstGroupCount == 0 && secondGroupCount == 0 -> {
                        tirePressureDetail?.setText(lookupString(dsadg("", "")))
                        anyPressurePresent = true
                        dsadg("", "")
                    }
                    firstGroupCount > 0 && secondGroupCount == 0 -> {
                        tirePressureDetail?.setText(lookupString(dsadg("", "")))
                        anyPressurePresent = false
                        dsadg("", "")
                    }
                    firstGroupCount == 0 && secondGroupCount > 0 -> {
                        tirePressureDetail?.setText(lookupString(dsadg("", "")))
                        anyPressurePresent = false
                        dsadg("", "")
                    }
                    else -> {
                        tirePressureDetail?.setText(lookupString(dsadg("", "")))
                        anyPressurePresent = false
                        dsadg("", "")
                    }
                }
            }

            tiresPressure?.updatePressures(
                vehicleInfo.tyrePressure ?: ArrayList(),
                isBevVehicle,
                vehicleInfo.wheelCount ?: 0
            )
            statusIcon?.visibility = View.VISIBLE
            if (anyPressurePresent) statusIcon?.setImageDrawable(getCheckIcon(R.style.SuccessCheckMark)) else statusIcon?.setImageDrawable(
                getWarningIcon(R.style.AlertWarning)
            )
            (hostActivity as? HomeActivity)?.trackClick(
                type = TrackedClickType.DASHBOARD_TIREPRESSURE_WIDGET_CLICK,
                element = "widget:tier-pressure-$tirePressureStatus"
            )
        } else {
            binding.widgetTirePressure.root.makeGone()
        }
    }

    @SuppressLint("")
    fun updateEvState(
        hasCsl: Boolean = vehicleViewModel.vehicleDetails.value.hasCslDetailsService(),
        phevCase: PhevCase = this@VehicleInfoFragment.phevCase,
        isElectric: Boolean = vehicleViewModel.vehicleDetails.value.hasDeepRefreshService(),
        isPro: Boolean = vehicleViewModel.vehicleDetails.value.hasCnowService(),
        battery: BatteryEntity? = this@VehicleInfoFragment.battery,
        isRefresh: Boolean = false
    ) {
        updatePhevActionButton(hasCsl, phevCase, isElectric, isPro, battery, isRefresh, view)
        this@VehicleInfoFragment.isElectric = isElectric
        this@VehicleInfoFragment.phevCase = phevCase
        this@VehicleInfoFragment.battery = battery
    }
}
