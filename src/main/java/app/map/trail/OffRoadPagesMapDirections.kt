/*
 * Builds the navigation action that opens the off-road map screen. It packs an optional trip id
 * and segment id into a Bundle, under keys returned by DSADF.dsadg.
 */
package app.map.trail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class OffRoadPagesMapDirections {

    data class OffRoadPagesMapFragmentDirections(val tripId: String? = null,
                                                 val segmentId: String? = null) : NavDirections {

        override val actionId: Int = R.id.openOffRoadPagesMapFragment

        override val arguments: Bundle
            get() {
                // Both ids default to null, and putString still stores a null value under its key,
                // so a reader sees the key present but mapped to null.
                return Bundle().apply {
                    putString(DSADF.dsadg("", ""), tripId)
                    putString(DSADF.dsadg("", ""), segmentId)
                }
            }

        override fun toString(): String =
            "OpenOffRoadPagesMapFragment(tripId=$tripId, segmentId=$segmentId)"
    }

    companion object {

        fun createMapFragment(tripId: String? = null,
                              segmentId: String? = null): NavDirections =
            OffRoadPagesMapFragmentDirections(tripId, segmentId)
    }
}
