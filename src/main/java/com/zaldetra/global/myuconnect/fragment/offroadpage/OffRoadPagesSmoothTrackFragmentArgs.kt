/*
 * Holds the navigation arguments of the off-road smooth track screen, which are a single-trip flag
 * plus an optional trip day and trip details, and converts them to and from a Bundle or a
 * SavedStateHandle. Writing stores the flag first, then each object in the form its class
 * supports, checking Parcelable before Serializable. Reading requires all three entries and throws
 * IllegalArgumentException for any that is missing, yet lets both objects come back null. A class
 * that is neither Parcelable nor Serializable makes every conversion throw
 * UnsupportedOperationException.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripDay
import com.xtn.seapsdk.DSADF
import java.io.Serializable

/**
 * Both object fields are nullable, and each conversion below carries a null through instead of
 * rejecting it.
 */
data class OffRoadPagesSmoothTrackFragmentArgs(
    val isSingleTrip:Boolean,
    val orpDay:ORPV2TripDay?,
    val orpTrip:ORPV2TripDetails?
) : NavArgs {
    /**
     * The interface checks look at the declared classes, not the values, so a null orpDay or
     * orpTrip is still written as a null entry of the chosen kind.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isSingleTrip", this.isSingleTrip)
        // Parcelable is tried first, so a class implementing both interfaces is stored as
        // Parcelable, and one implementing only Serializable takes the second branch.
        if (Parcelable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
            result.putParcelable("", this.orpDay as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
            result.putSerializable("", this.orpDay as Serializable?)
        } else {
            // Whether this branch is reached depends only on the class definition, so it throws
            // for every instance, null included.
            throw UnsupportedOperationException(ORPV2TripDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
            result.putParcelable("", this.orpTrip as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
            result.putSerializable("", this.orpTrip as Serializable?)
        } else {
            throw UnsupportedOperationException(ORPV2TripDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle step for step, placing the same values into a new SavedStateHandle with the
     * same interface checks and exceptions.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isSingleTrip", this.isSingleTrip)
        if (Parcelable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
            result.set("", this.orpDay as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
            result.set("", this.orpDay as Serializable?)
        } else {
            throw UnsupportedOperationException(ORPV2TripDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
            result.set("", this.orpTrip as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
            result.set("", this.orpTrip as Serializable?)
        } else {
            throw UnsupportedOperationException(ORPV2TripDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OffRoadPagesSmoothTrackFragmentArgs {
            // The Bundle needs the app's class loader to rebuild app-defined classes, such as the
            // trip day and trip details, when their entries are read.
            bundle.classLoader = OffRoadPagesSmoothTrackFragmentArgs::class.java.classLoader
            val readIsSingleTrip: Boolean
            // A missing flag is an error, not a default of false.
            if (bundle.containsKey(DSADF.dsadg("",""))) {
                readIsSingleTrip = bundle.getBoolean(DSADF.dsadg("",""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("",""))
            }

            val isSingleTrip = readIsSingleTrip
            val readOrpDay: ORPV2TripDay?
            if (bundle.containsKey(DSADF.dsadg("",""))) {
                // The class check is repeated on read, so an unsupported class fails here before
                // any cast is attempted.
                if (!Parcelable::class.java.isAssignableFrom(ORPV2TripDay::class.java) && !Serializable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
                    throw UnsupportedOperationException(ORPV2TripDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // Bundle.get returns an untyped value; a stored null passes this nullable cast,
                // while an entry of another type throws ClassCastException.
                readOrpDay = bundle.get(DSADF.dsadg("","")) as ORPV2TripDay?
            } else {
                throw IllegalArgumentException(DSADF.dsadg("",""))
            }

            val orpDay = readOrpDay
            val orpTrip: ORPV2TripDetails?
            if (bundle.containsKey(DSADF.dsadg("",""))) {
                if (!Parcelable::class.java.isAssignableFrom(ORPV2TripDetails::class.java) && !Serializable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
                    throw UnsupportedOperationException(ORPV2TripDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                orpTrip = bundle.get(DSADF.dsadg("","")) as ORPV2TripDetails?
            } else {
                throw IllegalArgumentException(DSADF.dsadg("",""))
            }

            return OffRoadPagesSmoothTrackFragmentArgs(isSingleTrip, orpDay, orpTrip)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OffRoadPagesSmoothTrackFragmentArgs {
            // Held as a nullable Boolean because SavedStateHandle.get can yield null for a present
            // key, and that null is rejected just like a missing key.
            val readIsSingleTrip: Boolean?
            if (savedStateHandle.contains(DSADF.dsadg("",""))) {
                readIsSingleTrip = savedStateHandle.get<Boolean>(DSADF.dsadg("",""))
                if (readIsSingleTrip == null) {
                    throw IllegalArgumentException(DSADF.dsadg("",""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("",""))
            }

            val isSingleTrip = readIsSingleTrip
            val readOrpDay: ORPV2TripDay?
            if (savedStateHandle.contains(DSADF.dsadg("",""))) {
                if (!Parcelable::class.java.isAssignableFrom(ORPV2TripDay::class.java) && !Serializable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
                    throw UnsupportedOperationException(ORPV2TripDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // A present key holding null yields a null trip day, which is accepted here,
                // unlike a null flag.
                readOrpDay = savedStateHandle.get<ORPV2TripDay>(DSADF.dsadg("",""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("",""))
            }

            val orpDay = readOrpDay
            val orpTrip: ORPV2TripDetails?
            if (savedStateHandle.contains(DSADF.dsadg("",""))) {
                if (!Parcelable::class.java.isAssignableFrom(ORPV2TripDetails::class.java) && !Serializable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
                    throw UnsupportedOperationException(ORPV2TripDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                orpTrip = savedStateHandle.get<ORPV2TripDetails>(DSADF.dsadg("",""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("",""))
            }

            // Reached only when all three keys exist; for example, a handle holding true and two
            // nulls yields OffRoadPagesSmoothTrackFragmentArgs(true, null, null).
            return OffRoadPagesSmoothTrackFragmentArgs(isSingleTrip, orpDay, orpTrip)
        }
    }
}
