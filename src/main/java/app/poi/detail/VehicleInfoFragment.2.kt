package app.poi.detail

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import app.ui.base.BaseLoginFragment
import app.util.StyledSpan
import app.util.UnitConverter
import app.util2.hasServices
import app.util2.isFuelTypeOne
import app.util2.isFuelTypeThree
import app.util2.isFuelTypeTwo
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setVisible
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.data.local.Trip
import com.zaldetra.global.myuconnect.data.local.ValueUnitEntity
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.databinding.FragmentVehicleInfoBinding
import com.zaldetra.global.myuconnect.model.utils.ValueUnit
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.viewmodel.CNowStatus
import com.xtn.seapsdk.DSADF

class VehicleInfoFragment : BaseLoginFragment() {

    val viewModel: Lazy<VehicleInfoViewModel> = viewModels()

    var titleText: LocalizedTextView? = null
    var subtitleText: LocalizedTextView? = null
    var distanceText2: LocalizedTextView? = null
    var footerText: LocalizedTextView? = null

    lateinit var binding: FragmentVehicleInfoBinding
    var hybridIcon1: AppCompatImageView? = null
    var hybridText1: LocalizedTextView? = null
    var hybridIcon2: AppCompatImageView? = null
    var hybridText2: LocalizedTextView? = null

    var electricText1: LocalizedTextView? = null
    var electricIcon1: AppCompatImageView? = null
    var electricText2: LocalizedTextView? = null
    var electricIcon2: AppCompatImageView? = null

    var energyTextA: LocalizedTextView? = null
    var energyIconA: AppCompatImageView? = null
    var energyTextB: LocalizedTextView? = null
    var energyIconB: AppCompatImageView? = null

    fun updateVehicleVisibility(vehicle: Vehicle?) {
        // Vehicles of the second fuel type with VHS keep the current layout untouched
        if (vehicle?.isFuelTypeTwo() != true || vehicle?.hasServices(VehicleServiceType.VHS) != true) {
            if (vehicle?.isFuelTypeOne() != true && vehicle?.isFuelTypeThree() != true
                || vehicle?.hasServices(VehicleServiceType.VHS) != true
                && vehicle?.hasServices(VehicleServiceType.VHSG) != true
            ) {
                binding.widgetTrip.tripHistoryCard.makeGone()
                return
            }
            binding.widgetTrip.tripExpandablewidgetview
            hybridIcon1?.makeGone()
            hybridText1?.makeGone()
            hybridIcon2?.makeGone()
            hybridText2?.makeGone()
            if (vehicle?.isFuelTypeOne() == true) {
                electricText1?.makeGone()
                electricIcon1?.makeGone()
                electricText2?.makeGone()
                electricIcon2?.makeGone()
            } else {
                energyTextA?.makeGone()
                energyIconA?.makeGone()
                energyTextB?.makeGone()
                energyIconB?.makeGone()
            }
        }
    }

    @SuppressLint("")
    fun bindTrips(tripsList: ArrayList<Trip>?) {
        val bj              = StyledSpan(DSADF.dsadg("", ""))
        val mapper: (ValueUnit?) -> CharSequence = { formatUnit(bj, it) }

        val isEv            = appSettings.currentVehicle().fuelType.equals(DSADF.dsadg("", ""), true)

        fun valueUnitOf(entity: ValueUnitEntity?): ValueUnit? =
            UnitConverter.convertValueUnit(entity?.value?.toDoubleOrNull(), entity?.unit)

        // a missing entry shows the placeholder text
        fun energyText(entity: ValueUnitEntity?): CharSequence =
            entity?.let { mapper(valueUnitOf(it)) } ?: DSADF.dsadg("", "")

        val currentDaily    = tripsList?.find { it.name == DSADF.dsadg("", "") }

        val currentDistance = valueUnitOf(currentDaily?.totalDistance)
        val builder = SpannableStringBuilder()
        builder.append(lookupString(DSADF.dsadg("", "")) + "    ")
        builder.append(
            if (currentDistance != null && currentDistance.isNotEmpty())
                currentDistance.value + " " + UnitConverter.normalizeUnitName(currentDistance.unit)
            else DSADF.dsadg("", ""),
            bj,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.widgetTrip.tripExpandablewidgetview
        titleText?.setText(builder)
        subtitleText?.setText(mapper(currentDistance))

        val currentAverage  = energyText(currentDaily?.averageEnergyUsed)

        val historyWeekly   = tripsList?.find { it.name == DSADF.dsadg("", "") }

        val historyDistance = valueUnitOf(historyWeekly?.totalDistance)
        val historyBuilder = SpannableStringBuilder()
        historyBuilder.append(lookupString(DSADF.dsadg("", "")) + "   ")
        historyBuilder.append(
            if (historyDistance != null && historyDistance.isNotEmpty())
                historyDistance.value + " " + UnitConverter.normalizeUnitName(historyDistance.unit)
            else DSADF.dsadg("", ""),
            bj,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        distanceText2?.setText(historyBuilder)
        footerText?.setText(mapper(historyDistance))

        val historyAverage  = energyText(historyWeekly?.averageEnergyUsed)

        if (isEv) {
            electricText1?.setText(mapper(valueUnitOf(currentDaily?.totalHybridDistance)))
            energyTextA?.setText(mapper(valueUnitOf(currentDaily?.totalElectricDistance)))
            hybridText1?.setText(currentAverage)

            electricText2?.setText(mapper(valueUnitOf(historyWeekly?.totalHybridDistance)))
            energyTextB?.setText(mapper(valueUnitOf(historyWeekly?.totalElectricDistance)))
            hybridText2?.setText(historyAverage)
        } else {
            electricText1?.setText(currentAverage)
            energyTextA?.setText(energyText(currentDaily?.energyUsed))
            electricText2?.setText(historyAverage)
            energyTextB?.setText(energyText(historyWeekly?.energyUsed))
        }
    }

    companion object {
        const val IS_ENABLED : Boolean = false

        const val TEXT_SIZE_SP              = 12.5

        @JvmStatic
        fun onVehicleDetails(
            fragment: VehicleInfoFragment, vehicleDetails: VehicleDetails?) {
            fragment.updateVehicleVisibility(vehicleDetails?.vehicle)
        }

        @JvmStatic
        fun hideTripHistoryCard(fragment: VehicleInfoFragment, tripHistory: ArrayList<Trip>) {
            fragment.binding.widgetTrip.tripHistoryCard.setVisible(false)
        }

        @JvmStatic
        fun onChargeStatus(fragment: VehicleInfoFragment, chargeStatus: CNowStatus) {
            fragment.updateBevCase(isChargePending = chargeStatus == CNowStatus.CHARGE_PENDING)
            fragment.updatePhevCase(isChargePending = chargeStatus == CNowStatus.CHARGE_PENDING)
        }

        @JvmStatic
        fun formatUnit(bj: StyledSpan, mVal: ValueUnit?) : CharSequence {
            return if( mVal != null && mVal.isNotEmpty() ) {
                val builder = SpannableStringBuilder()
                builder.append(mVal.value)
                builder.append(
                    " " + UnitConverter.normalizeUnitName(mVal.unit),
                    bj,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder
            }
            else DSADF.dsadg("", "")
        }
    }
}
