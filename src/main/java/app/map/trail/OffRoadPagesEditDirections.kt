/*
 * Builds Navigation-component directions for two edit screens, one for a waypoint and one for trip
 * details. Each nested data class fixes an action id. When its arguments property is read, it
 * packs its fields into a fresh Bundle under keys produced by DSADF.dsadg. The companion factory
 * methods only construct these classes and return them typed as NavDirections, so callers can hand
 * the result to a NavController without naming the concrete class.
 */
package app.map.trail

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2BreadCrumbs
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.xtn.seapsdk.DSADF

import java.io.Serializable

class OffRoadPagesEditDirections private constructor() {
  /**
   * Holds a breadcrumb, two optional names and a flag, and all four go into the Bundle built by
   * arguments; equality, hashCode and copy come from the data class.
   */
  data class OpenOffRoadPagesEditWaypoint(
    val orpWaypointDetails: ORPV2BreadCrumbs,
    val waypointName: String?,
    val orpDefaultWaypointName: String?,
    val isWaypointUpdate: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.openOffRoadPagesEditWaypoint

    override val arguments: Bundle
      get() {
        // A new Bundle is created on every read, so changing a returned Bundle never alters this
        // object or later reads.
        val result = Bundle()
        // Parcelable is checked before Serializable, so a model implementing both is stored as
        // Parcelable. The check is on the declared class, and it runs when arguments is read, not
        // when the object is constructed.
        if (Parcelable::class.java.isAssignableFrom(ORPV2BreadCrumbs::class.java)) {
          result.putParcelable(DSADF.dsadg("", ""), this.orpWaypointDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2BreadCrumbs::class.java)) {
          result.putSerializable(DSADF.dsadg("", ""), this.orpWaypointDetails as Serializable)
        } else {
          throw UnsupportedOperationException(ORPV2BreadCrumbs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // A null name is stored as a key with a null value rather than being left out.
        result.putString(DSADF.dsadg("", ""), this.waypointName)
        result.putString(DSADF.dsadg("", ""), this.orpDefaultWaypointName)
        result.putBoolean(DSADF.dsadg("", ""), this.isWaypointUpdate)
        return result
      }

    override fun toString(): String {
      return "OpenOffRoadPagesEditWaypoint(orpWaypointDetails=" + orpWaypointDetails + "" + waypointName +
          ", orpDefaultWaypointName=" + orpDefaultWaypointName + ", isWaypointUpdate=" + isWaypointUpdate + ")"
    }
  }

  data class OpenOffRoadPagesEditTripDetails(
    val orpTripDetails: ORPV2TripDetails,
    val orpDefaultTripName: String?
  ) : NavDirections {
    override val actionId: Int = R.id.openOffRoadPagesEditTripDetails

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Uses the same Parcelable-before-Serializable choice as the waypoint action, failing on
        // read if ORPV2TripDetails implements neither.
        if (Parcelable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
          result.putParcelable(DSADF.dsadg("", ""), this.orpTripDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
          result.putSerializable(DSADF.dsadg("", ""), this.orpTripDetails as Serializable)
        } else {
          throw UnsupportedOperationException(ORPV2TripDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        result.putString(DSADF.dsadg("", ""), this.orpDefaultTripName)
        return result
      }
  }

  companion object {
    /**
     * Only constructs the waypoint directions; no Bundle is built until something reads arguments.
     */
    fun  openEditWaypoint(
      orpWaypointDetails: ORPV2BreadCrumbs,
      waypointName: String?,
      orpDefaultWaypointName: String?,
      isWaypointUpdate: Boolean
      ): NavDirections {
        return OffRoadPagesEditDirections.OpenOffRoadPagesEditWaypoint(orpWaypointDetails,
            waypointName, orpDefaultWaypointName, isWaypointUpdate)
      }

    fun openEditTripDetails(orpTripDetails: ORPV2TripDetails, orpDefaultTripName: String?):
        NavDirections {
        return OpenOffRoadPagesEditTripDetails(orpTripDetails, orpDefaultTripName)
      }
  }
}
