package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import app.map.trail.TripDirections
import app.util.Event2
import app.util.UnitConverter
import app.util.convertUnit
import app.viewmodel.trip.OffroadTripViewModel
import app.viewmodel.trip.TripsViewModel
import com.zaldetra.global.myuconnect.model.offroadpages.ORPAddress
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.WaypointType1
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripDay
import com.zaldetra.global.myuconnect.model.utils.ValueUnit
import app.data.repository.ApiResult
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.WeakHashMap
import com.zaldetra.global.myuconnect.view.LocalizedButton

// The forms in which the off-road screens read the trip models, the unit converter and the trips view model.

/** A trip's start or end location is its text "latitude,longitude": the latitude it names, null when it names none. */
val String.latitude: Double? get() = coordinate(0)

/** The longitude a trip's location text "latitude,longitude" names, null when it names none. */
val String.longitude: Double? get() = coordinate(1)

private fun String.coordinate(index: Int): Double? = split(',').getOrNull(index)?.trim()?.toDoubleOrNull()

/** The name of the country the trip took place in, from its country code. */
val ORPAddress.country: String? get() = countryCode?.let { Locale("", it).displayCountry }

/** The key a request sends for the kind of way point (see WaypointType2.keyname). */
val WaypointType1.keyname: String get() = key

/**
 * [value] in [fromUnit] converted to the user's unit system, its number written with [decimalFormat] (a whole
 * number where [roundOff] is set); the unit is kept where [addUnit] is set. Null for a missing value.
 */
fun UnitConverter.convertValue(
    value: Double?,
    fromUnit: String,
    addUnit: Boolean,
    roundOff: Boolean,
    decimalFormat: String
): ValueUnit? = convertUnit(value, fromUnit, addUnit, roundOff, decimalFormat = decimalFormat)

/**
 * [value] in [inputUnitSymbol] converted to the user's unit system and written with [defaultFormatter]: its
 * decimals beyond the pattern are cut where [truncateDecimal] is set (rounded otherwise), a whole number where
 * [roundOff] is set.
 */
fun UnitConverter.toValueUnit(
    value: Double?,
    inputUnitSymbol: String,
    truncateDecimal: Boolean,
    roundOff: Boolean,
    defaultFormatter: String
): ValueUnit? {
    if (!truncateDecimal) return convertValue(value, inputUnitSymbol, true, roundOff, defaultFormatter)
    val exact = convertValue(value, inputUnitSymbol, true, false, EXACT_PATTERN) ?: return null
    val number = exact.value?.toDoubleOrNull() ?: return exact
    val format = DecimalFormat(if (roundOff) "0" else defaultFormatter, DecimalFormatSymbols(Locale.ENGLISH))
        .apply { roundingMode = RoundingMode.DOWN }
    return exact.copy(value = format.format(number))
}

private const val EXACT_PATTERN = "0.#########"

/** The day the map screen shows, read by [TripsViewModel]'s next trip load (see setCurrentDay). */
val TripsViewModel.currentDayView: LiveData<ORPV2TripDay?> get() = currentDay_

/** Shows [day] on the map screen: the trips reload finds it again in the new list. */
fun TripsViewModel.setCurrentDay(day: ORPV2TripDay) {
    currentDay = day
}

val TripsViewModel.exitActionView: LiveData<TripsViewModel.ExitAction> get() = exitAction

val TripsViewModel.detailsOpenView: LiveData<Boolean> get() = detailsOpen

val TripsViewModel.loadingTripsView: LiveData<Boolean> get() = loadingTrips

val TripsViewModel.selectionModeView: LiveData<Boolean> get() = selectionMode

val TripsViewModel.deleteResultView: LiveData<Event2<ApiResult<Unit>>> get() = deleteResult

val TripsViewModel.tripDetailsView: LiveData<ORPV2TripDetails?> get() = tripDetails

val TripsViewModel.selectedIdsView: LiveData<Set<String>> get() = selectedIds

/** Loads the trip [tripId] of the recording session [sessionId] (the view model names the session `geo`). */
fun OffroadTripViewModel.fetchTrip(tripId: String, sessionId: String) = fetchTrip(tripId, geo = sessionId)

/** The drawable [id] of the fragment's context. */
fun Fragment.getDrawableRes(id: Int): Drawable? = ContextCompat.getDrawable(requireContext(), id)

/** The day's smooth-track screen; [loadDetails] tells whether it opens on one trip's details. */
fun TripDirections.Companion.createSmoothTrackV2(
    isSingleTrip: Boolean,
    tripDay: ORPV2TripDay?,
    tripDetails: ORPV2TripDetails?,
    loadDetails: Boolean
): NavDirections = createSmoothTrackV2(isSingleTrip, tripDay, tripDetails, isIndividualTripDetails = loadDetails)

/** The trip details screen of the trip [tripId] recorded in the session [sessionId] (its `segmentId` argument). */
fun TripDirections.Companion.createIndividualTripDetails(tripId: String?, sessionId: String?): NavDirections =
    createIndividualTripDetails(tripId = tripId, segmentId = sessionId)

private val buttonStyles = WeakHashMap<LocalizedButton, LocalizedButton.Style>()

/** The style the button was last given here (none before); setting one applies it (see LocalizedButton.setStyle). */
var LocalizedButton.style: LocalizedButton.Style?
    get() = buttonStyles[this]
    set(value) {
        value?.let {
            setStyle(it)
            buttonStyles[this] = it
        }
    }
