package app.melledor.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.tripreport.settings.TripReportNavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.ralleBex.TripReportSubsetListFragmentArgs

/** Where the trip report summary leads: one trip's map and details, the trips of a period, or all trips. */
object TripReportNavigator {

    /** The map and details of trip [tripId]. */
    fun tripDetailDirections(tripId: String): NavDirections =
        TripReportNavDirections.openTripReportMapFragment(tripId)

    /** The trips from [startTime] to [endTime], listed under [title]. */
    fun rangeDirections(startTime: Long, endTime: Long, title: String): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.tripReportSubsetListFragment
        override val arguments: Bundle = TripReportSubsetListFragmentArgs(startTime, endTime, title).toBundle()
    }

    /** The list of all trips. */
    fun overviewDirections(): NavDirections = ActionOnlyNavDirections(R.id.tripReportListFragment)

    object TripReportDirections {
        /** The map and details of trip [tripId], from a list of trips. */
        fun toTripDetail(tripId: String): NavDirections = tripDetailDirections(tripId)
    }
}
