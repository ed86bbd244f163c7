/*
 * Builds the navigation action from the off-road pages list to the map screen, carrying the chosen
 * trip day as its single argument. The factory returns the data class, whose arguments getter
 * checks the trip-day class at runtime to choose Parcelable or Serializable storage.
 */
package app.map.trail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripDay
import com.xtn.seapsdk.DSADF
import java.io.Serializable

class OffRoadPagesDirections private constructor() {
    companion object DirectionsFactory {
        fun toMapFragment(day: ORPV2TripDay): NavDirections = ActionOffRoadPagesListFragmentV2ToOffRoadPagesMapFragmentV2(day)
    }

    data class ActionOffRoadPagesListFragmentV2ToOffRoadPagesMapFragmentV2(val orpDay: ORPV2TripDay) : NavDirections {
        override val actionId get() = R.id.action_offRoadPagesListFragmentV2_to_offRoadPagesMapFragmentV2

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments get() = Bundle().apply {
            // Parcelable is tested first, so a class implementing both is stored as a Parcelable;
            // one implementing neither throws when arguments is read, not when the directions are
            // created.
            when {
                Parcelable::class.java.isAssignableFrom(ORPV2TripDay::class.java) -> {
                    putParcelable(DSADF.dsadg("", ""), orpDay as Parcelable)
                }
                Serializable::class.java.isAssignableFrom(ORPV2TripDay::class.java) -> {
                    putSerializable(DSADF.dsadg("", ""), orpDay as Serializable)
                }
                else -> throw UnsupportedOperationException("${ORPV2TripDay::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }
}
