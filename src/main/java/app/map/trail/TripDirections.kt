/*
 * Defines three navigation actions for trip screens, each a NavDirections data class whose
 * arguments getter builds a Bundle from its constructor values. Companion factory functions return
 * these actions typed as NavDirections. Trip day and trip details objects are stored as Parcelable
 * or Serializable, chosen by a reflective check on which interface their class implements. Bundle
 * keys come from DSADF.dsadg calls, so the receiving screen must read with the same keys.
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

class TripDirections {

    /**
     * Carries the single-trip flag and the day and details objects for the first smooth-track
     * screen. Either object may be null.
     */
    data class SmoothTrackDirections(
        val isSingleTrip: Boolean,
        val tripDay: ORPV2TripDay?,
        val tripDetails: ORPV2TripDetails?
    ) : NavDirections {

        override val actionId: Int = R.id.openOffRoadPagesSmoothTrackFragment

        /**
         * The getter runs on every read of arguments, so each read allocates and fills a new
         * Bundle; nothing is cached.
         */
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putBoolean(DSADF.dsadg("", ""), isSingleTrip)
                    when {
                        // The check tests the declared class, not the runtime value, so the same
                        // branch is taken on every call. A null tripDay passes the nullable cast
                        // and is stored as a null entry.
                        Parcelable::class.java.isAssignableFrom(ORPV2TripDay::class.java) ->
                            putParcelable(DSADF.dsadg("", ""), tripDay as Parcelable?)
                        // Serializable is tried only when ORPV2TripDay is not Parcelable. If
                        // neither holds, the getter throws UnsupportedOperationException on every
                        // read.
                        Serializable::class.java.isAssignableFrom(ORPV2TripDay::class.java) ->
                            putSerializable(DSADF.dsadg("", ""), tripDay as Serializable?)
                        else ->
                            throw UnsupportedOperationException(
                                ORPV2TripDay::class.java.name +
                                        " must implement Parcelable or Serializable or must be an Enum."
                            )
                    }
                    when {
                        // Same dispatch as for tripDay, applied to ORPV2TripDetails.
                        Parcelable::class.java.isAssignableFrom(ORPV2TripDetails::class.java) ->
                            putParcelable(DSADF.dsadg("", ""), tripDetails as Parcelable?)
                        Serializable::class.java.isAssignableFrom(ORPV2TripDetails::class.java) ->
                            putSerializable(DSADF.dsadg("", ""), tripDetails as Serializable?)
                        else ->
                            throw UnsupportedOperationException(
                                ORPV2TripDetails::class.java.name +
                                        " must implement Parcelable or Serializable or must be an Enum."
                            )
                    }
                }
            }

        override fun toString(): String =
            "OpenOffRoadPagesSmoothTrackFragment(isSingleTrip=$isSingleTrip$tripDay$tripDetails)"
    }

    /**
     * Both ids default to null, so a no-argument call yields a valid action carrying null strings.
     */
    data class IndividualTripDetailsDirections(
        val tripId: String? = null,
        val segmentId: String? = null
    ) : NavDirections {

        override val actionId: Int =
            R.id.openIndividualTripDetailsFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString(DSADF.dsadg("", ""), tripId)
                    putString(DSADF.dsadg("", ""), segmentId)
                }
            }

        override fun toString(): String =
            "OpenIndividualTripDetailsFragment(tripId=$tripId, segmentId=$segmentId)"
    }

    /**
     * Adds segmentId and isIndividualTripDetails to the smooth-track fields. The flag defaults to
     * true, so callers wanting false must pass it explicitly.
     */
    data class SmoothTrackV2Directions(
        val isSingleTrip: Boolean,
        val tripDay: ORPV2TripDay?,
        val tripDetails: ORPV2TripDetails?,
        val segmentId: String? = null,
        val isIndividualTripDetails: Boolean = true
    ) : NavDirections {

        override val actionId: Int = R.id.openOffRoadPagesV2SmoothTrackFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putBoolean(DSADF.dsadg("", ""), isSingleTrip)
                    when {
                        Parcelable::class.java.isAssignableFrom(ORPV2TripDay::class.java) ->
                            putParcelable(DSADF.dsadg("", ""), tripDay as Parcelable?)
                        Serializable::class.java.isAssignableFrom(ORPV2TripDay::class.java) ->
                            putSerializable(DSADF.dsadg("", ""), tripDay as Serializable?)
                        else ->
                            throw UnsupportedOperationException(
                                ORPV2TripDay::class.java.name +
                                        " must implement Parcelable or Serializable or must be an Enum."
                            )
                    }
                    when {
                        Parcelable::class.java.isAssignableFrom(ORPV2TripDetails::class.java) ->
                            putParcelable(DSADF.dsadg("", ""), tripDetails as Parcelable?)
                        Serializable::class.java.isAssignableFrom(ORPV2TripDetails::class.java) ->
                            putSerializable(DSADF.dsadg("", ""), tripDetails as Serializable?)
                        else ->
                            throw UnsupportedOperationException(
                                ORPV2TripDetails::class.java.name +
                                        " must implement Parcelable or Serializable or must be an Enum."
                            )
                    }
                    // A null segmentId is still written as a key mapped to null.
                    putString(DSADF.dsadg("", ""), segmentId)
                    putBoolean(DSADF.dsadg("", ""), isIndividualTripDetails)

                }
            }

        override fun toString(): String =
            "OpenOffRoadPagesV2SmoothTrackFragment(isSingleTrip=$isSingleTrip$tripDay$tripDetails" +
                    ", segmentId=$segmentId, isIndividualTripDetails=$isIndividualTripDetails)"
    }

    /**
     * Each factory forwards its parameters to the matching data class and widens the result to
     * NavDirections, so callers depend only on the interface.
     */
    companion object {

        fun createSmoothTrack(
            isSingleTrip: Boolean,
            tripDay: ORPV2TripDay?,
            tripDetails: ORPV2TripDetails?
        ): NavDirections = SmoothTrackDirections(isSingleTrip, tripDay, tripDetails)

        fun createIndividualTripDetails(
            tripId: String? = null,
            segmentId: String? = null
        ): NavDirections =
            IndividualTripDetailsDirections(tripId, segmentId)

        /**
         * For example, createSmoothTrackV2(true, day, null) yields segmentId null and
         * isIndividualTripDetails true. Its Bundle still holds the details key, with a null value.
         */
        fun createSmoothTrackV2(
            isSingleTrip: Boolean,
            tripDay: ORPV2TripDay?,
            tripDetails: ORPV2TripDetails?,
            segmentId: String? = null,
            isIndividualTripDetails: Boolean = true
        ): NavDirections =
            SmoothTrackV2Directions(isSingleTrip, tripDay, tripDetails, segmentId, isIndividualTripDetails)
    }
}
