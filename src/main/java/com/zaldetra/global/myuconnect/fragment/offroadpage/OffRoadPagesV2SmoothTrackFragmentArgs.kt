/*
 * Carries the arguments for a smooth-track off-road screen and converts them to and from a Bundle
 * or a SavedStateHandle for Jetpack Navigation. The writers put every field under a key, picking
 * Parcelable or Serializable storage for the two trip objects by checking their classes at
 * runtime. The two readers are the inverse: the first three values must be present, while segment
 * id and the individual-details flag fall back to null and true. A class that is neither
 * Parcelable nor Serializable makes every converter throw UnsupportedOperationException.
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
import kotlin.jvm.JvmStatic

/**
 * The defaults on segmentId and isIndividualTripDetails match the fallbacks used by fromBundle and
 * fromSavedStateHandle, so an instance built directly and one read back with those keys absent
 * compare equal.
 */
data class OffRoadPagesV2SmoothTrackFragmentArgs(
    val isSingleTrip: Boolean,
    val orpDay: ORPV2TripDay?,
    val orpTrip: ORPV2TripDetails?,
    val segmentId: String? = null,
    val isIndividualTripDetails: Boolean = true
) : NavArgs {
    /**
     * The casts below are checked at compile time against the declared types, so the warning is
     * silenced; the isAssignableFrom checks decide at runtime which cast is actually used.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isSingleTrip", this.isSingleTrip)
        // The check is on the class, not the value, so a null orpDay still takes this branch and a
        // null is stored; because Parcelable is tested first, a class implementing both interfaces
        // is always written as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
            result.putParcelable("", this.orpDay as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
            result.putSerializable("", this.orpDay as Serializable?)
        } else {
            // This is reached only if ORPV2TripDay implements neither interface, and then on every
            // call, whatever the field values.
            throw UnsupportedOperationException(ORPV2TripDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
            result.putParcelable("", this.orpTrip as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
            result.putSerializable("", this.orpTrip as Serializable?)
        } else {
            throw UnsupportedOperationException(ORPV2TripDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null segmentId is still written, so the key exists; on read containsKey is true and
        // getString gives null, the same result as an absent key.
        result.putString("segment_Id", this.segmentId)
        result.putBoolean("isIndividualTripDetails", this.isIndividualTripDetails)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Same order and branch choices as toBundle, but values go into SavedStateHandle.set,
        // which accepts nullable values directly.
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
        result.set("segment_Id", this.segmentId)
        result.set("isIndividualTripDetails", this.isIndividualTripDetails)
        return result
    }

    /**
     * Built by plain concatenation, so orpDay and orpTrip appear through their own toString, or as
     * "null".
     */
    override fun toString(): String =
        "OffRoadPagesV2SmoothTrackFragmentArgs(isSingleTrip=" + isSingleTrip + "" + orpDay +
            "" + orpTrip + ", segmentId=" + segmentId + ", isIndividualTripDetails=" +
            isIndividualTripDetails + ")"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OffRoadPagesV2SmoothTrackFragmentArgs {
            // Setting the class loader before any get lets Parcelable values be unparcelled with
            // the app's classes rather than the framework loader.
            bundle.classLoader = OffRoadPagesV2SmoothTrackFragmentArgs::class.java.classLoader
            val __isSingleTrip : Boolean
            // A missing key is an error here because isSingleTrip has no default in the
            // constructor.
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __isSingleTrip = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __orpDay : ORPV2TripDay?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(ORPV2TripDay::class.java) || Serializable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
                    // Bundle.get returns Any?, so a stored null passes the nullable cast, while a
                    // value of another type would fail with ClassCastException.
                    __orpDay = bundle.get(DSADF.dsadg("", "")) as ORPV2TripDay?
                } else {
                    throw UnsupportedOperationException(ORPV2TripDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // orpDay has no default, so the key must be present even when its value is null.
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __orpTrip : ORPV2TripDetails?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(ORPV2TripDetails::class.java) || Serializable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
                    __orpTrip = bundle.get(DSADF.dsadg("", "")) as ORPV2TripDetails?
                } else {
                    throw UnsupportedOperationException(ORPV2TripDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __segment_Id : String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                // An absent key yields null, mirroring the constructor default.
                __segment_Id = bundle.getString(DSADF.dsadg("", ""))
            } else {
                __segment_Id = null
            }
            val __isIndividualTripDetails : Boolean
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __isIndividualTripDetails = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                // An absent key yields true, for example a bundle holding only the three required
                // keys reads back with isIndividualTripDetails = true.
                __isIndividualTripDetails = true
            }
            return OffRoadPagesV2SmoothTrackFragmentArgs(__isSingleTrip, __orpDay, __orpTrip, __segment_Id, __isIndividualTripDetails)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                OffRoadPagesV2SmoothTrackFragmentArgs {
            // Declared nullable because get returns null both for a stored null and a wrong-typed
            // lookup; the null check below rejects that, and the smart cast then lets it pass to
            // the non-null constructor parameter.
            val __isSingleTrip : Boolean?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __isSingleTrip = savedStateHandle.get<Boolean>(DSADF.dsadg("", ""))
                if (__isSingleTrip == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __orpDay : ORPV2TripDay?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(ORPV2TripDay::class.java) || Serializable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
                    // Unlike Boolean, a null trip day is accepted as a valid value once the key
                    // exists.
                    __orpDay = savedStateHandle.get<ORPV2TripDay?>(DSADF.dsadg("", ""))
                } else {
                    throw UnsupportedOperationException(ORPV2TripDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __orpTrip : ORPV2TripDetails?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(ORPV2TripDetails::class.java) || Serializable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
                    __orpTrip = savedStateHandle.get<ORPV2TripDetails?>(DSADF.dsadg("", ""))
                } else {
                    throw UnsupportedOperationException(ORPV2TripDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __segment_Id : String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // A present key holding null and an absent key both end as null.
                __segment_Id = savedStateHandle.get<String?>(DSADF.dsadg("", ""))
            } else {
                __segment_Id = null
            }
            val __isIndividualTripDetails : Boolean?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __isIndividualTripDetails = savedStateHandle.get<Boolean>(DSADF.dsadg("", ""))
                // Present-but-null is rejected, while an absent key falls back to true; so a
                // handle with this key set to null throws, whereas one without the key succeeds.
                if (__isIndividualTripDetails == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                __isIndividualTripDetails = true
            }
            // Arguments are positional and follow the constructor order: flag, day, trip, segment
            // id, individual flag.
            return OffRoadPagesV2SmoothTrackFragmentArgs(__isSingleTrip,
                    __orpDay, __orpTrip, __segment_Id, __isIndividualTripDetails)
        }
    }
}
