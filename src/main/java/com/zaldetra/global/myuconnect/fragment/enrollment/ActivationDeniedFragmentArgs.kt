/*
 * Carries one VehicleDetailsFromVinResponse between navigation destinations and converts it to and
 * from a Bundle or a SavedStateHandle. The two write methods store the value under the literal key
 * "vehicleDetails". The companion readers look the value up under the key returned by DSADF.dsadg,
 * cast it back, and turn a missing or null value into IllegalArgumentException. Both directions
 * check the class's declared interfaces before touching any value, and throw
 * UnsupportedOperationException when it implements neither Parcelable nor Serializable.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable

data class ActivationDeniedFragmentArgs(
    val vehicleDetails: VehicleDetailsFromVinResponse
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not on the instance, so every call takes the same
        // branch. Parcelable wins when the class implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.putParcelable("vehicleDetails", this.vehicleDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.putSerializable("vehicleDetails", this.vehicleDetails as Serializable)
        } else {
            throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            // Uses the same type dispatch as toBundle, but writes into a new SavedStateHandle
            // instead of a Bundle.
            result.set("vehicleDetails", this.vehicleDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.set("vehicleDetails", this.vehicleDetails as Serializable)
        } else {
            throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActivationDeniedFragmentArgs {
            // Setting the class loader before any get lets the Bundle unparcel the app's own
            // Parcelable class. Without it, unparcelling may fail to find the class.
            bundle.classLoader = ActivationDeniedFragmentArgs::class.java.classLoader
            val __vehicleDetails : VehicleDetailsFromVinResponse?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
                    // The untyped get returns whatever was stored, so a value of another type
                    // fails here with ClassCastException.
                    __vehicleDetails = bundle.get(DSADF.dsadg("", "")) as VehicleDetailsFromVinResponse?
                } else {
                    throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is handled like an absent key, so the
                // constructor always receives a non-null value.
                if (__vehicleDetails == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return ActivationDeniedFragmentArgs(__vehicleDetails)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ActivationDeniedFragmentArgs {
            val __vehicleDetails : VehicleDetailsFromVinResponse?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
                    // The typed get performs an unchecked generic cast, so a wrongly typed value
                    // is not caught at this point.
                    __vehicleDetails = savedStateHandle.get<VehicleDetailsFromVinResponse?>(DSADF.dsadg("", ""))

                } else {
                    throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__vehicleDetails == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return ActivationDeniedFragmentArgs(__vehicleDetails)
        }
    }
}
