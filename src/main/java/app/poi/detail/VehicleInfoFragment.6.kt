package app.poi.detail

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.ui.base.BaseLoginFragment
import app.util.bindPhevInfo
import app.util.updateBevActionButton
import app.util2.VehicleMapUtils
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import app.vehicle.viewmodel.VehicleDetailsViewModel
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.BatteryEntity
import com.zaldetra.global.myuconnect.data.local.EvInfo
import com.zaldetra.global.myuconnect.data.local.Fuel
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.databinding.FragmentVehicleInfoBinding
import com.zaldetra.global.myuconnect.model.ev.BevCase
import com.zaldetra.global.myuconnect.model.ev.PhevCase
import com.zaldetra.global.myuconnect.view.ExpandableWidgetView
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.text.DecimalFormat

class VehicleInfoFragment : BaseLoginFragment() {

    val vehicleViewModel: VehicleDetailsViewModel by activityViewModels()

    var titleText: LocalizedTextView? = null

    var subtitleText: LocalizedTextView? = null

    var footerText: LocalizedTextView? = null

    var fuelLevelStatus: LocalizedTextView? = null

    var animationView: LottieAnimationView? = null

    var isElectric : Boolean = false

    var battery: BatteryEntity? = null

    lateinit var binding: FragmentVehicleInfoBinding

    lateinit var phevCase: PhevCase

    lateinit var bevCase: BevCase

    // Shows the plug-in hybrid widget when battery data is present, otherwise the plain fuel level widget.
    @SuppressLint("")
    fun updatePhevInfo(evInfo: EvInfo, fuel: Fuel, pluggedFromArray: Int?) {
        when {
            evInfo.battery != null -> {

                binding.widgetPhevInfo.root.show()
                binding.widgetFuelLevel.root.makeGone()

                val battery = evInfo.battery
                val pc =
                    VehicleMapUtils.determinePhevCase(batteryInfo = battery, fuelType = fuel, isElectric = false)
                bindPhevInfo(
                    batteryInfo = battery,
                    phevCase = pc,
                    fuel = fuel,
                    v = view, context = context,
                    fuelType = appSettings.currentVehicle().fuelType,
                    pluggedFrom = pluggedFromArray
                )
                applyPhevState(st = pc, battery = battery)
                view?.findViewById<LocalizedTextView>(R.id.phev_status)?.text = when (pc) {
                    PhevCase.NotPluggedAllGood -> {
                        view?.findViewById<ExpandableWidgetView>(R.id.card_phev_info_header_layout)?.setCollapsedDescription(resources.getTextArray(R.array.V_VI_002), lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")))
                        view?.findViewById<ExpandableWidgetView>(R.id.card_phev_info_header_layout)?.setExpandedDescription(resources.getTextArray(R.array.V_VI_003), lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")))
                        lookupString(DSADF.dsadg("", ""))
                    }
                    PhevCase.NotPluggedLowFuel, PhevCase.FuelNotAvailable, PhevCase.BatteryNotAvailable, PhevCase.SignalNotAvailable -> {
                        view?.findViewById<ExpandableWidgetView>(R.id.card_phev_info_header_layout)?.setCollapsedDescription(resources.getTextArray(R.array.V_VI_002), lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")))
                        view?.findViewById<ExpandableWidgetView>(R.id.card_phev_info_header_layout)?.setExpandedDescription(resources.getTextArray(R.array.V_VI_003), lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")))

                        lookupString(DSADF.dsadg("", ""))
                    }
                    else -> {
                        view?.findViewById<ExpandableWidgetView>(R.id.card_phev_info_header_layout)?.setCollapsedDescription(resources.getTextArray(R.array.V_VI_002), lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")))
                        view?.findViewById<ExpandableWidgetView>(R.id.card_phev_info_header_layout)?.setExpandedDescription(resources.getTextArray(R.array.V_VI_003), lookupString(DSADF.dsadg("", "")), lookupString(DSADF.dsadg("", "")))
                        lookupString(DSADF.dsadg("", ""))
                    }
                }
                view?.findViewById<View>(R.id.phev_header)?.background =
                    when (pc) {
                        PhevCase.ChargeFault -> ContextCompat.getDrawable(context!!, R.drawable.ev_background_red_gradient)
                        PhevCase.Charging -> ContextCompat.getDrawable(context!!, R.drawable.ev_background_green_gradient)
                        else -> null
                    }
                view?.findViewById<LocalizedImageView>(R.id.phev_icon)?.let { v ->
                    v.setImageDrawable(when (pc) {
                        PhevCase.NotPluggedAllGood -> getCheckIcon(R.style.SuccessCheckMark)
                        PhevCase.NotPluggedLowFuel, PhevCase.FuelNotAvailable, PhevCase.BatteryNotAvailable, PhevCase.ChargeFault -> getWarningIcon(
                            if (pc == PhevCase.ChargeFault) R.style.FaultWarning
                            else R.style.AlertWarning)
                        PhevCase.SignalNotAvailable -> ContextCompat.getDrawable(hostActivity, R.drawable.ic_battery_nrml_strd)
                        else -> ContextCompat.getDrawable(hostActivity, R.drawable.ic_battery_chrg_strd)
                    })
                    if (pc == PhevCase.SignalNotAvailable) {
                        v.setColorFilter(ContextCompat.getColor(v.context, R.color.light_grey))
                    }
                    else if (pc == PhevCase.NotPluggedAllGood) {
                        v.setColorFilter(ContextCompat.getColor(v.context, R.color.gray_6d6d6d))
                    }

                }
            }
            else -> {
                binding.widgetPhevInfo.root.makeGone()
                binding.widgetFuelLevel.root.show()
            }
        }

    }
    @SuppressLint("")
    fun updateBevCase(
        hasCslService: Boolean = VehicleMapUtils.hasCslDetailsService(vehicleViewModel.vehicleDetails().value as VehicleDetails),
        bc: BevCase = bevCase,
        isElectric : Boolean = VehicleMapUtils.hasDeepRefreshService(vehicleViewModel.vehicleDetails().value as VehicleDetails),
        hasCnowService: Boolean = VehicleMapUtils.hasCnowService(vehicleViewModel.vehicleDetails().value as VehicleDetails),
        battery : BatteryEntity? = this.battery,
        isPoiSelected:Boolean = false
    ) {
        updateBevActionButton(hasCslService, bc, isElectric, hasCnowService, battery, isPoiSelected, view)
        this.isElectric = isElectric
        this.bevCase = bc
        this.battery = battery
    }
    fun formatMinutes(minutes: Int): String {
        val hours = minutes / 60
        val minutesForHour = minutes % 60

        return if (minutes < 60) {
            if (minutes == 1) {
                lookupString(DSADF.dsadg("", ""), minutes)
            } else {
                lookupString(DSADF.dsadg("", ""), minutes)
            }
        } else {
            if (hours == 1) {
                lookupString(DSADF.dsadg("", ""), "$hours:${DecimalFormat(DSADF.dsadg("", "")).format(minutesForHour)}")
            } else {
                lookupString(DSADF.dsadg("", ""), "$hours:${DecimalFormat(DSADF.dsadg("", "")).format(minutesForHour)}")
            }
        }
    }

}
