package app.poi.detail

import android.annotation.SuppressLint
import android.widget.LinearLayout
import app.locale.Units
import app.ui.base.BaseLoginFragment
import app.tripreport.ui.DimensionUtils
import app.util.UnitConverter
import app.util2.findFirstValidFeature
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setGoneIf
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.DistanceToService
import com.zaldetra.global.myuconnect.data.local.OilLevel
import com.zaldetra.global.myuconnect.databinding.FragmentVehicleInfoBinding
import com.zaldetra.global.myuconnect.model.ev.PhevCase
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class VehicleInfoFragment : BaseLoginFragment() {
    lateinit var binding: FragmentVehicleInfoBinding
    var subtitleText: LocalizedTextView? = null
    var footerText: LocalizedTextView? = null
    var phevCase: PhevCase = PhevCase.SIMPLE_BATTERY
    @SuppressLint("")
    fun updateDistanceToService(service: DistanceToService?, protectionEndAfter: String?) {
        val isValid =
            service != null && service.distanceToService != null && service.distanceToService?.isValid == true
        val drawTime = protectionEndAfter?.toIntOrNull()

        if (!isValid && drawTime == null) {
            binding.widgetDistanceToService.root.makeGone()
        } else {
            val distance = if (service != null && service.distanceToService?.value != null) {
                service.distanceToService?.value?.toDoubleOrNull()
            } else {
                null
            }
            when {
                isValid && distance == 0.0 -> {
                    binding.widgetDistanceToService.distanceToServiceTitle.text = if(UnitConverter.system == Units.Measure.System.METRIC){
                        DSADF.dsadg("", "").lookupString(0)
                    } else {
                        DSADF.dsadg("", "").lookupString(0)
                    }
                    binding.widgetDistanceToService.imageView2.setImageDrawable(
                        getWarningIcon(R.style.AlertWarning)
                    )
                }
                drawTime != null && drawTime == 0 -> {
                    binding.widgetDistanceToService.distanceToServiceTitle.text =
                        DSADF.dsadg("", "").lookupString(0)
                    binding.widgetDistanceToService.imageView2.setImageDrawable(
                        getWarningIcon(R.style.AlertWarning)
                    )
                }
                else -> {
                    binding.widgetDistanceToService.distanceToServiceTitle.text =
                        StringBuilder().apply {
                            if (isValid) {
                                val converted = UnitConverter.convertValue(distance, service!!.distanceToService!!.unit!!, format = DSADF.dsadg("", ""))
                                append(
                                    if(UnitConverter.system == Units.Measure.System.METRIC){
                                        DSADF.dsadg("", "").lookupString(converted!!.value!!)
                                    } else {
                                        DSADF.dsadg("", "").lookupString(converted!!.value!!)
                                    }
                                )
                                if (drawTime != null) {
                                    append(DSADF.dsadg("", ""))
                                    append(DSADF.dsadg("", "").lookupString())
                                    append(DSADF.dsadg("", ""))
                                }
                            }

                            if (drawTime != null)
                                append(DSADF.dsadg("", "").lookupString(drawTime))
                        }.toString()
                    binding.widgetDistanceToService.imageView2.setImageResource(R.drawable.ic_service)
                }
            }
            binding.widgetDistanceToService.root.show()
        }
        binding.widgetDistanceToService.root.setOnClickListener {
            hostActivity?.trackClick(
                TrackedClickType.VEHICLE_INFO_DAYSDISTANCE_CLICK,
                screenName = DSADF.dsadg("", "")
            )
        }
    }

    @SuppressLint("")
    fun updateOilLife(level: OilLevel?) {
        if (level == null || !level.isNotEmpty()) {
            binding.widgetOilLife.root.makeGone()
            return
        }
        binding.widgetOilLife.root.show()
        // Taller widget when the schedule button and oil change message are shown
        val progressBarHeight = if(level.level!! <= 5){
            200f
        } else {
            90f
        }
        binding.widgetOilLife.serviceScheduleButton.setGoneIf(level.level!! > 5)
        binding.widgetOilLife.oilChangeMessage.setGoneIf(level.level!! > 5)
        if(level.level in 1..5){
            binding.widgetOilLife.imgOil.setBackgroundResource(R.drawable.ic_oil_life_remaining)
            binding.widgetOilLife.oilChangeMessage.text = DSADF.dsadg("", "").lookupString()
        }else if(level.level == 0){
            binding.widgetOilLife.imgOil.setBackgroundResource(R.drawable.ic_oil_life_alert)
            binding.widgetOilLife.oilChangeMessage.text = DSADF.dsadg("", "").lookupString()
        }else{
            binding.widgetOilLife.imgOil.setBackgroundResource(R.drawable.ic_oil_life_remaining)
        }
        val heightPx = DimensionUtils.DpConverter.dpToPx(FcaApplication.appContext(), progressBarHeight).toInt() // Convert dp to pixels
        val params = binding.widgetOilLife.root.layoutParams
        if (params is LinearLayout.LayoutParams) {
            params.height = heightPx
        }
        binding.widgetOilLife.oilLifePercent.text = "${level.level}%"
        binding.widgetOilLife.oilLifePercentProgress.setPercent(level.level)
        binding.widgetOilLife.oilLifeUnavailable.makeGone()

        val channelFeatures = vehicleViewModel.vehicleDetails().value?.vehicle?.channelFeatures ?: emptyList()
        val feature = findFirstValidFeature(channelFeatures)

        vehicleViewModel.serviceSchedulerResult()
            .observe(viewLifecycleOwner) { result -> onOilLevelResult(feature, this, level, result) }
    }
}
