/*
 * Carries the required vehicleDetails argument, a VehicleResponse, for the success screen and
 * converts it to and from a Bundle or a SavedStateHandle. Each conversion checks at runtime
 * whether VehicleResponse is Parcelable or Serializable and picks the matching storage. If it is
 * neither, the conversion throws UnsupportedOperationException. The companion's from-methods
 * reject a missing key or a null value with IllegalArgumentException, so an instance built from
 * them always holds a vehicle.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addTopolinoVehicle

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable

data class TopolinoEnrollmentSuccessFragmentArgs
public constructor(
    public val vehicleDetails: VehicleResponse
) : NavArgs {
    // Parcelable is checked first, so a type that implements both interfaces is written with
    // putParcelable.
    public fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(VehicleResponse::class.java)) {
            result.putParcelable("vehicleDetails", this.vehicleDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VehicleResponse::class.java)) {
            result.putSerializable("vehicleDetails", this.vehicleDetails as Serializable)
        } else {
            throw UnsupportedOperationException(VehicleResponse::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    // Uses the same check order as toBundle, and the handle stores the object itself under the
    // vehicleDetails key.
    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(VehicleResponse::class.java)) {
            result.set("vehicleDetails", this.vehicleDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VehicleResponse::class.java)) {
            result.set("vehicleDetails", this.vehicleDetails as Serializable)
        } else {
            throw UnsupportedOperationException(VehicleResponse::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): TopolinoEnrollmentSuccessFragmentArgs {
            // The loader must be set before bundle.get, so that unparcelling VehicleResponse can
            // locate its class.
            bundle.setClassLoader(TopolinoEnrollmentSuccessFragmentArgs::class.java.classLoader)
            val __vehicleDetails : VehicleResponse?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(VehicleResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(VehicleResponse::class.java)) {
                    // bundle.get returns whatever is stored under the key, and the cast to
                    // VehicleResponse? throws ClassCastException if a non-null entry has another
                    // type.
                    __vehicleDetails = bundle.get(DSADF.dsadg("", "")) as VehicleResponse?
                } else {
                    throw UnsupportedOperationException(VehicleResponse::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key.
                if (__vehicleDetails == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            // Both failure paths throw, so __vehicleDetails is smart-cast to a non-null
            // VehicleResponse here.
            return TopolinoEnrollmentSuccessFragmentArgs(__vehicleDetails)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                TopolinoEnrollmentSuccessFragmentArgs {
            val __vehicleDetails : VehicleResponse?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(VehicleResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(VehicleResponse::class.java)) {
                    __vehicleDetails = savedStateHandle.get<VehicleResponse?>(DSADF.dsadg("", ""))
                } else {
                    throw UnsupportedOperationException(VehicleResponse::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__vehicleDetails == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                // There is no default value here, unlike the optional VIN argument, so a handle
                // without the key always fails.
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return TopolinoEnrollmentSuccessFragmentArgs(__vehicleDetails)
        }
    }
}
