/*
 * Holds the navigation action R.id.openTripReportMapFragment carrying one trip id string; the
 * companion factory builds it for navigation to read.
 */
package app.tripreport.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

public class TripReportNavDirections {
  public data class OpenTripReportMapFragment(
    public val tripId: String = DSADF.dsadg("", "")
  ) : NavDirections {
    public override val actionId: Int = R.id.openTripReportMapFragment

    /**
     * Each read builds a new Bundle holding only tripId under the key from DSADF.dsadg.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString(DSADF.dsadg("", ""), this.tripId)
        return result
      }
  }

  public companion object {
    public fun openTripReportMapFragment(tripId: String = DSADF.dsadg("", "")): NavDirections =
        OpenTripReportMapFragment(tripId)
  }
}
