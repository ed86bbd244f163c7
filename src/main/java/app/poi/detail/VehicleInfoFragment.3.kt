package app.poi.detail

import android.annotation.SuppressLint
import app.ui.base.BaseLoginFragment
import app.util.AppLog
import app.util.AppUtils
import app.util2.lookupString
import app.util2.makeGone
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.TyrePressure
import com.zaldetra.global.myuconnect.data.local.VehicleInfo
import com.zaldetra.global.myuconnect.databinding.FragmentVehicleInfoBinding
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class VehicleInfoFragment : BaseLoginFragment() {

    lateinit var binding: FragmentVehicleInfoBinding

    var titleText: LocalizedTextView? = null
    var distanceText2: LocalizedTextView? = null
    var footerText: LocalizedTextView? = null
    var tripATitle: LocalizedTextView? = null
    var tripBTitle: LocalizedTextView? = null

    val tyrePressures: MutableMap<String, TyrePressure> = mutableMapOf()

    @SuppressLint("")
    private fun showLoadingState() {
        binding.vehicleInfoUpdate.text =
            DSADF.dsadg("", "").format(
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", ""))
            )

        binding.widgetFuelLevel.root.makeGone()
        binding.widgetPhevInfo.root.makeGone()
        binding.widgetBevInfo.root.makeGone()
        binding.widgetTirePressure.root.makeGone()
        view?.findViewById<androidx.cardview.widget.CardView>(R.id.widget_battery_state_charge)
            ?.makeGone()
        binding.widgetOdometer.root.makeGone()
        binding.widgetOilLife.root.makeGone()
        binding.widgetTrip.tripHistoryCard.makeGone()
        binding.widgetDistanceToService.root.makeGone()
        binding.widgetOilLife.oilLifePercent.text = DSADF.dsadg("", "")
        binding.widgetOilLife.oilLifePercentProgress.setPercent(0)

        val title2 = lookupString(DSADF.dsadg("", ""))
        val title3 = lookupString(DSADF.dsadg("", ""))

        binding.widgetTrip.tripExpandablewidgetview.also { expandable ->
            titleText?.text = title2
            distanceText2?.text = title3
            tripATitle?.text = title2
            tripBTitle?.text = title3
        }
    }

    fun updateVehicleInfo(vehicleInfo: VehicleInfo?,
                          failToLoadFromvoc: Boolean = false,
                          lastVehicleDataUpdate: Long?) {
        tyrePressures.clear()
        try {
            if (vehicleInfo != null) {
                binding.vehicleInfoUpdate.text =
                    DSADF.dsadg("", "").format(
                        lookupString(DSADF.dsadg("", "")),
                        AppUtils.formatTimestampDefault(
                            context,
                            lastVehicleDataUpdate ?: 0))

                vehicleInfo.fuel?.let { updateFuelWidget(it) }
                bindTirePressure(vehicleInfo)
                updateBatteryWidget(vehicleInfo)
                if (!failToLoadFromvoc &&
                    vehicleInfo.oilLevel?.isNotEmpty() == true
                ) {
                    vehicleInfo.oilLevel?.let { updateOilLife(it) }
                }
            }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }
}
