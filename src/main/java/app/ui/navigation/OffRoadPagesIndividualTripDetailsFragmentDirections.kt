package app.ui.navigation

import androidx.navigation.NavDirections
import app.map.trail.SmoothTrackDirections
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripDay

/**
 * The individual trip screen's actions to the smooth-track screen, in the names the screen calls them by:
 * the trip is shown alone ([isLandscape] = a single trip), with no day around it ([poiList]).
 */
object OffRoadPagesIndividualTripDetailsFragmentDirections {
    fun openFromIndividualTrip(isLandscape: Boolean, poiList: ORPV2TripDay?, tripDetails: ORPV2TripDetails?): NavDirections =
        SmoothTrackDirections.openFromIndividualTrip(isLandscape, poiList, tripDetails)

    fun openSmoothTrack(isLandscape: Boolean, poiList: ORPV2TripDay?, tripDetails: ORPV2TripDetails?): NavDirections =
        SmoothTrackDirections.openSmoothTrack(isLandscape, poiList, tripDetails)
}
