package a.c.a.a.d.ecoscore

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.data.repository.ApiResult
import app.melledor.viewmodel.MelleDorViewModel
import app.network.request.UserSession
import app.tripreport.ui.FragmentAnimations
import app.tripreport.ui.TransitionAnimations
import app.ui.base.BaseLoginFragment
import app.ui.base2.BaseActivity
import app.util.AppUtils
import app.util.UnitConverter
import app.vehicle.viewmodel.MarketplaceViewModel
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.melledor.MelleDorModel
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.tripreport.mapper.toTripSummary
import com.zaldetra.global.myuconnect.model.utils.ValueUnit
import java.util.Date

// The forms in which the eco coaching screens open their pages and read the view models, the session and the unit converter.

/** Shows [fragment] in [containerId] with the [animations] of the change. */
fun BaseActivity.showFragment(fragment: Fragment, containerId: Int, animations: FragmentAnimations) =
    showFragment(fragment, containerId, animations = animations)

/** Shows the detail page [fragment] over the eco screen in [containerId], sliding up. */
fun BaseActivity.showDialogFragment(fragment: Fragment, containerId: Int) =
    showFragment(fragment, containerId, animations = TransitionAnimations.slideUp)

/** The eco score page opens its info, profile and tips pages over itself in [containerId] with [animations]; back closes them. */
fun BaseActivity.replaceFragment(fragment: Fragment, containerId: Int, animations: FragmentAnimations) =
    showFragment(fragment, containerId, animations = animations)

/** The eco score page opens a score's detail page over itself in [containerId]. */
fun BaseActivity.addFragment(fragment: Fragment, containerId: Int) = showDialogFragment(fragment, containerId)

/** The session, as the eco score page reads it. */
fun BaseLoginFragment.getAppState(): UserSession = appSettings

/** The user key the eco coaching calls take first: the signed-in user's id ([UserSession.application]). */
fun UserSession.getToken(): String = application()

/** The vehicle's drivers (their vins), as the profile list set them. */
val MelleDorViewModel.vinList: List<String> get() = getVinList()

/** The marketplace partners of the vehicle. */
val MarketplaceViewModel.partners: LiveData<ApiResult<Array<MarketplaceModel.MarketplacePartner>>?> get() = getPartners()

/** Whether partner images are read from the bundled assets (the flag MarketplaceModel.getFormattedImageUrl takes). */
val UserSession.baseUrl: Boolean get() = imageUrlFormat()

/**
 * [value] in [unit] converted to the user's unit system: as a distance (kilometres or miles) where [outPutKm] is
 * set, as a fuel consumption where [isFuelConsumption] is; a whole number where [isDecimalNotRequired] is set.
 */
fun UnitConverter.convertUnit(
    value: Double?,
    unit: String?,
    outPutKm: Boolean = false,
    isDecimalNotRequired: Boolean = false,
    isFuelConsumption: Boolean = false
): ValueUnit? = if (isDecimalNotRequired) {
    convertUnit(value, unit, distance = outPutKm, fuelConsumption = isFuelConsumption, format = WHOLE_NUMBER)
} else {
    convertUnit(value, unit, distance = outPutKm, fuelConsumption = isFuelConsumption)
}

private const val WHOLE_NUMBER = "0"

/** [convertUnit] in the eco score page's form: a distance where [isDistance] is set, a whole number where [isWholeNumber] is. */
fun UnitConverter.convertValueUnit(
    value: Double?,
    unit: String?,
    isDistance: Boolean = false,
    isWholeNumber: Boolean = false,
    isConsumption: Boolean = false
): ValueUnit? = convertUnit(value, unit, outPutKm = isDistance, isDecimalNotRequired = isWholeNumber, isFuelConsumption = isConsumption)

/** A share (the electric-only driving, the CO2 saved) written as the number the eco pages show beside their percent sign. */
fun UnitConverter.formatPercentage(value: Double): String = formatValue(value)

/** [date] in the language's date form (the eco score page's range across two periods). */
fun AppUtils.formatDate(date: Date): String = formatDateLocale(date)

/** The share of CO2 the trip saved, under the name the last trip page reads it by. */
val TripReportModel.TripSummary.CO2SavedPercentage: Double? get() = cO2SavedPercentage

/** The last trip page's first layout binds the trip summary of the eco coaching answer as its own summary. */
fun MelleDorLastTripFragment.bindTripData(tripSummary: MelleDorModel.TripSummaryV2?) =
    bindTripData(tripSummary?.toTripSummary())
