/*
 * Carries the arguments for editing a trip's details: a required ORPV2TripDetails and a nullable
 * default trip name. It converts them to and from a Bundle or a SavedStateHandle. The to-methods
 * write under literal keys, while the companion's readers look keys up through DSADF.dsadg and
 * throw IllegalArgumentException when a required key is absent. The trip details are stored as
 * Parcelable when the class implements it, otherwise as Serializable. Any other type raises
 * UnsupportedOperationException on both write and read.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.xtn.seapsdk.DSADF
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class OffRoadPagesEditTripDetailsArgs(
    val orpTripDetails: ORPV2TripDetails,
    val orpDefaultTripName: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is made on the declared class rather than on the runtime object, so every
        // instance takes the same branch, and Parcelable wins when the class implements both
        // interfaces.
        if (Parcelable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
            result.putParcelable("orpTripDetails", this.orpTripDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
            result.putSerializable("orpTripDetails", this.orpTripDetails as Serializable)
        } else {
            throw UnsupportedOperationException(ORPV2TripDetails::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null name is still written, so the key exists with a null value, which the readers
        // accept.
        result.putString("orpDefaultTripName", this.orpDefaultTripName)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
            result.set("orpTripDetails", this.orpTripDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2TripDetails::class.java)) {
            result.set("orpTripDetails", this.orpTripDetails as Serializable)
        } else {
            throw UnsupportedOperationException(ORPV2TripDetails::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result["orpDefaultTripName"] = this.orpDefaultTripName
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OffRoadPagesEditTripDetailsArgs {
            // Setting the class loader lets the bundle unmarshal the app's ORPV2TripDetails class
            // when it reads the stored value.
            bundle.setClassLoader(OffRoadPagesEditTripDetailsArgs::class.java.getClassLoader())
            val orpTripDetails: ORPV2TripDetails?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                // The type check is repeated on read, so an unsupported class fails here before
                // any cast.
                if (!Parcelable::class.java.isAssignableFrom(ORPV2TripDetails::class.java) && !Serializable::class.java.isAssignableFrom(
                        ORPV2TripDetails::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        ORPV2TripDetails::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // A key present with a null value is rejected for the trip details, unlike the
                // trip name below.
                orpTripDetails = bundle.get(DSADF.dsadg("", "")) as ORPV2TripDetails?
                if (orpTripDetails == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            val orpDefaultTripName: String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                // Only a missing key throws; a stored null passes through, since the field is
                // nullable.
                orpDefaultTripName = bundle.getString(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            return OffRoadPagesEditTripDetailsArgs(orpTripDetails, orpDefaultTripName)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OffRoadPagesEditTripDetailsArgs {
            // The same rules as fromBundle apply here, except that no class loader is set on the
            // handle.
            val orpTripDetails: ORPV2TripDetails?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (!Parcelable::class.java.isAssignableFrom(ORPV2TripDetails::class.java) && !Serializable::class.java.isAssignableFrom(
                        ORPV2TripDetails::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        ORPV2TripDetails::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                orpTripDetails = savedStateHandle[DSADF.dsadg("", "")] as ORPV2TripDetails?
                if (orpTripDetails == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            val orpDefaultTripName: String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // As in fromBundle, a missing key throws but a stored null becomes a null default
                // trip name.
                orpDefaultTripName = savedStateHandle[DSADF.dsadg("", "")] as String?
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            return OffRoadPagesEditTripDetailsArgs(orpTripDetails, orpDefaultTripName)
        }
    }
}
