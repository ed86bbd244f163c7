/*
 * Builds Navigation-component directions to a smooth-track screen through two actions, one leaving
 * an individual trip and one general opening action. Both data classes hold a single-trip flag
 * plus an optional trip day and optional trip details. The second also carries an optional segment
 * id and a flag that defaults to true. Their arguments getters write these values into a new
 * Bundle under keys produced by DSADF.dsadg, choosing Parcelable or Serializable storage from each
 * model's declared class. The companion factories pass their parameters straight to the
 * constructors and return the result as NavDirections.
 */
package app.map.trail

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripDay
import com.xtn.seapsdk.DSADF

import java.io.Serializable

class SmoothTrackDirections private constructor() {
  /**
   * Trip day and trip details may both be null; the nullable casts in arguments pass a null
   * through so it is stored as a null value.
   */
  data class FromIndividualTripToSmoothTrackFragment(
    val isSingleTrip: Boolean,
    val tripDay: ORPV2TripDay?,
    val tripDetails: ORPV2TripDetails?
    ) : NavDirections {
    override val actionId: Int = R.id.fromIndividualTripToOffRoadPagesSmoothTrackFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean(DSADF.dsadg("", ""), this.isSingleTrip)
        // If ORPV2TripDay implements neither interface, this getter throws on every read, even
        // when tripDay is null, because the test looks at the class rather than the value.
        if (Parcelable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
          result.putParcelable(DSADF.dsadg("", ""), this.tripDay as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
          result.putSerializable(DSADF.dsadg("", ""), this.tripDay as Serializable?)
        } else {
          throw UnsupportedOperationException(ORPV2TripDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // Trip details get their own check, independent of trip day, so the two models can end up
        // stored by different mechanisms in the same Bundle.
        if (Parcelable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
          result.putParcelable(DSADF.dsadg("", ""), this.tripDetails as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
          result.putSerializable(DSADF.dsadg("", ""), this.tripDetails as Serializable?)
        } else {
          throw UnsupportedOperationException(ORPV2TripDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
      }

    override fun toString(): String {
      return "FromIndividualTripToOffRoadPagesSmoothTrackFragment(isSingleTrip=" + isSingleTrip + "" + tripDay +
          "" + tripDetails + ")"
    }
  }

  /**
   * Because of the defaults, a caller giving only the first three values gets segmentId null and
   * isIndividualTripDetails true.
   */
  data class OpenOffRoadPagesV2SmoothTrackFragment(
    val isSingleTrip: Boolean,
    val tripDay: ORPV2TripDay?,
    val tripDetails: ORPV2TripDetails?,
    val segmentId: String? = null,
    val isIndividualTripDetails: Boolean = true
  ) : NavDirections {
    override val actionId: Int = R.id.openOffRoadPagesV2SmoothTrackFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean(DSADF.dsadg("", ""), this.isSingleTrip)
        if (Parcelable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
          result.putParcelable(DSADF.dsadg("", ""), this.tripDay as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
          result.putSerializable(DSADF.dsadg("", ""), this.tripDay as Serializable?)
        } else {
          throw UnsupportedOperationException(ORPV2TripDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (Parcelable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
          result.putParcelable(DSADF.dsadg("", ""), this.tripDetails as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
          result.putSerializable(DSADF.dsadg("", ""), this.tripDetails as Serializable?)
        } else {
          throw UnsupportedOperationException(ORPV2TripDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // These two entries exist only in this action's Bundle; Bundles from
        // FromIndividualTripToSmoothTrackFragment lack them. A missing segment id is written as a
        // null value.
        result.putString(DSADF.dsadg("", ""), this.segmentId)
        result.putBoolean(DSADF.dsadg("", ""), this.isIndividualTripDetails)
        return result
      }

    override fun toString(): String {
      return "OpenOffRoadPagesV2SmoothTrackFragment(isSingleTrip=" + isSingleTrip + "" + tripDay + "" + tripDetails +
          ", segmentId=" + segmentId + ", isIndividualTripDetails=" + isIndividualTripDetails + ")"
    }
  }

  companion object {
    /**
     * Only wraps the constructor, and the Bundle is built later, when arguments is read.
     */
    fun openFromIndividualTrip(isSingleTrip: Boolean, tripDay: ORPV2TripDay?, tripDetails: ORPV2TripDetails?): NavDirections {
      return FromIndividualTripToSmoothTrackFragment(
          isSingleTrip,
          tripDay,
          tripDetails
          )
      }

    /**
     * Mirrors the constructor defaults, so openSmoothTrack(true, day, details) yields segmentId
     * null and isIndividualTripDetails true.
     */
    fun openSmoothTrack(
      isSingleTrip: Boolean,
      tripDay: ORPV2TripDay?,
      tripDetails: ORPV2TripDetails?,
      segmentId: String? = null,
      isIndividualTripDetails: Boolean = true
    ): NavDirections {
      return OpenOffRoadPagesV2SmoothTrackFragment(
          isSingleTrip, tripDay, tripDetails, segmentId, isIndividualTripDetails
      )
    }
  }
}
