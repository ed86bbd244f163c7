package app.melledor.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R

/** Where the driving reports open when their entry point names a page of their own. */
object RalleBexDirections {

    /** The list of all trips (entry point TRIP_ACCESS_ALL_TRIPS). */
    fun actionToMelleDor(): NavDirections = ActionOnlyNavDirections(R.id.tripReportListFragment)

    /** The map and details of trip [tripId] (entry point TRIP_ACCESS_DETAILS_PAGE). */
    fun actionToTripDetail(tripId: String): NavDirections = TripReportNavigator.tripDetailDirections(tripId)
}
