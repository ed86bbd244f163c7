package app.poi.detail

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.ui.base.BaseLoginFragment
import app.util.GraphicStyles
import app.util.UnitConverter
import app.util2.hasAllServices
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setVisible
import app.util2.show
import app.dialog.DialogHelper
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.BatteryStateOfChargeStatus
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.data.local.Fuel
import com.zaldetra.global.myuconnect.data.local.VehicleInfo
import com.zaldetra.global.myuconnect.databinding.FragmentVehicleInfoBinding
import com.zaldetra.global.myuconnect.model.utils.ValueUnit
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF.dsadg
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * VehicleInfoFragment
 *
 * Card widgets showing vehicle information such as fuel level and battery charge state
 */
class VehicleInfoFragment : BaseLoginFragment() {

    lateinit var binding: FragmentVehicleInfoBinding
    var titleText: LocalizedTextView? = null
    var subtitleText: LocalizedTextView? = null
    var footerText: LocalizedTextView? = null
    var fuelLevelMark: ImageView? = null
    var fuelLevelTitle: LocalizedTextView? = null
    var fuelLevelStatus: LocalizedTextView? = null
    var distance: LocalizedTextView? = null
    var metric: LocalizedTextView? = null
    var animationView: LottieAnimationView? = null

    @SuppressLint("")
    fun updateFuelWidget(fuel: Fuel) {
        val remoteUser = appSettings.selectedVehicle()

        if (!fuel.isEmpty() && ((remoteUser.hasAllServices(VehicleServiceType.VHSG) && !remoteUser.hasAllServices(
                VehicleServiceType.VHS
            )) || appSettings.isFuelLevelEnabled() || (remoteUser.hasAllServices(
                VehicleServiceType.VHS
            ) && remoteUser.sdp == dsadg("", "") && (remoteUser.fuelType == dsadg("", "") || remoteUser.fuelType == dsadg("", ""))))
        ) {
            binding.widgetFuelLevel.root.show()

            // Setup expanded and collapsed texts
            binding.widgetFuelLevel.cardFuelLevelExpandable.setCollapsedDescription(
                resources.getTextArray(R.array.V_VI_003),
                lookupString(dsadg("", "")),
                lookupString(
                    dsadg("", "")
                )
            )
            binding.widgetFuelLevel.cardFuelLevelExpandable.setExpandedDescription(
                resources.getTextArray(R.array.V_VI_002),
                lookupString(dsadg("", "")),
                lookupString(
                    dsadg("", "")
                )
            )

            fuelLevelMark?.show()

            fuelLevelTitle?.text = dsadg("", "")
            fuelLevelStatus?.text = dsadg("", "")

            if (fuel.fuelAmountLevel ?: 0 < 12.5) {
                fuelLevelMark?.setImageDrawable(getWarningIcon(R.style.AlertWarning))
                fuelLevelTitle?.text = String.format(
                    "%s %s",
                    lookupString(dsadg("", "")),
                    lookupString(
                        dsadg("", "")
                    )
                )
                fuelLevelStatus?.text =
                    lookupString(dsadg("", ""))
            } else {
                fuelLevelMark?.setImageDrawable(getCheckIcon(R.style.SuccessCheckMark))
                fuelLevelTitle?.text = lookupString(dsadg("", ""))
                fuelLevelStatus?.text =
                    lookupString(dsadg("", ""))
            }

            animationView?.let {
                DialogHelper.setLottieColor(
                    it, if (fuel.fuelAmountLevel
                            ?: 0 < 12.5
                    ) GraphicStyles.getGraphicStyle(dsadg("", "")).notificationMediumColor else GraphicStyles.getGraphicStyle(
                        dsadg("", "")
                    ).notificationLowColor
                )
            }

            animationView?.setMinAndMaxFrame(
                dsadg("", ""), DecimalFormat(
                    dsadg("", ""),
                    DecimalFormatSymbols(Locale.ENGLISH)
                ).format(if (fuel.fuelAmountLevel ?: 0 > 0) fuel.fuelAmountLevel else 0), true
            )

            animationView?.playAnimation()

            if (fuel.distanceToEmpty.isEmpty() || fuel.distanceToEmpty.value.isNullOrEmpty() ||
                fuel.distanceToEmpty.value == dsadg("", "")
            ) {
                distance?.text = "${fuel.fuelAmountLevel}%"
                metric?.text = dsadg("", "")
            } else {
                val distance1 = UnitConverter.convert(
                    fuel.distanceToEmpty.value!!.toString().toDouble(),
                    fuel.distanceToEmpty.unit!!
                )

                distance?.text = distance1?.value
                metric?.text =
                    if (distance1?.unit.equals(dsadg("", ""), true)) {
                        lookupString(dsadg("", ""))
                    } else {
                        lookupString(dsadg("", ""))
                    }
            }

            homeActivity?.trackClick(
                TrackedClickType.DASHBOARD_FUEL_LEVEL_WIDGET_CLICK,
                label = "widget:gas-fuel-level-${fuel.fuelAmountLevel}"
            )
        } else {
            binding.widgetFuelLevel.root.makeGone()
        }
    }

    fun isValidValueUnit(item: ValueUnit): Boolean {
        return item.value.hasText() && item.value != dsadg("", "") && item.value != dsadg("", "") && !(item.value.equals(dsadg("", ""), true))
    }

    private fun isValidText(text: String?): Boolean {
        return text.hasText() && !(text.equals(dsadg("", ""), true))
    }

    @SuppressLint("")
    fun updateBatteryWidget(vehicleInfo: VehicleInfo) {
        val batteryInfo = vehicleInfo.batteryInfo
        val batteryStateOfCharge = batteryInfo?.batteryStateOfCharge

        view?.findViewById<CardView>(R.id.widget_battery_state_charge)
            ?.setVisible(batteryStateOfCharge != null && Firebase.remoteConfig.getBoolean(dsadg("", "")))

        if (batteryStateOfCharge != null) {
            var dialogTitle = dsadg("", "")
            var dialogMessage = dsadg("", "")

            when (batteryStateOfCharge) {
                BatteryStateOfChargeStatus.NORMAL -> {
                    view?.findViewById<ImageView>(R.id.battery_state_charge_icon)
                        ?.setImageResource(R.drawable.ic_battery_status_normal)

                    view?.findViewById<LocalizedTextView>(R.id.battery_state_charge_value)
                        ?.setText(lookupString(dsadg("", "")).also { dialogTitle = it })

                    dialogMessage =
                        lookupString(
                            dsadg("", ""),
                            appSettings.selectedVehicle().nicknameOrModel
                        )
                }
                BatteryStateOfChargeStatus.LOW -> {
                    view?.findViewById<ImageView>(R.id.battery_state_charge_icon)
                        ?.setImageResource(R.drawable.ic_battery_status_low)

                    view?.findViewById<LocalizedTextView>(R.id.battery_state_charge_value)
                        ?.setText(lookupString(dsadg("", "")).also { dialogTitle = it })

                    dialogMessage =
                        lookupString(dsadg("", ""))
                }
                BatteryStateOfChargeStatus.CRITICAL -> {
                    view?.findViewById<ImageView>(R.id.battery_state_charge_icon)
                        ?.setImageResource(R.drawable.ic_battery_status_critical)

                    view?.findViewById<LocalizedTextView>(R.id.battery_state_charge_value)
                        ?.setText(lookupString(dsadg("", "")).also { dialogTitle = it })

                    dialogMessage =
                        lookupString(
                            dsadg("", ""),
                            appSettings.selectedVehicle().subMakeOrMake
                        )
                }
            }

            // Shows the battery state explanation
            view?.findViewById<ImageView>(R.id.battery_state_charge_info)
                ?.setOnClickListener {
                    AlertDialog.Builder(requireContext())
                        .setTitle(dialogTitle)
                        .setMessage(dialogMessage)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
        }
    }
}
