/*
 * Wraps one VehicleDetailsFromVinResponse as navigation arguments and converts it to and from a
 * Bundle or a SavedStateHandle. The two writers decide the storage kind from the declared response
 * class: Parcelable if it implements Parcelable, otherwise Serializable, otherwise they throw
 * UnsupportedOperationException. The companion readers check that the key is present and repeat
 * the same class test. They then cast the stored value back and reject a null. No state is kept
 * between calls; each method builds a new container or a new args object.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable

data class AuthorizeVinDialogFragmentArgs(
    val vehicleDetails: VehicleDetailsFromVinResponse
) : NavArgs {
    /**
     * The test looks at the declared class, not the runtime object, so every instance takes the
     * same branch. Parcelable is tried first, so a class that implements both interfaces is stored
     * as Parcelable.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.putParcelable("vehicleDetails", this.vehicleDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.putSerializable("vehicleDetails", this.vehicleDetails as Serializable)
        } else {
            throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    /**
     * Uses the same branch order as toBundle, but the result is a fresh SavedStateHandle holding a
     * single entry.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.set("vehicleDetails", this.vehicleDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.set("vehicleDetails", this.vehicleDetails as Serializable)
        } else {
            throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthorizeVinDialogFragmentArgs {
            // Setting the class loader before reading lets a bundle that was restored from a
            // parcel find the app's own response class.
            bundle.classLoader = AuthorizeVinDialogFragmentArgs::class.java.classLoader
            // The key comes from DSADF.dsadg. If it is missing, an IllegalArgumentException is
            // thrown, with its message taken from the same call.
            if (!bundle.containsKey(DSADF.dsadg("", ""))) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else if (!Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java) && !Serializable::class.java.isAssignableFrom(
                    VehicleDetailsFromVinResponse::class.java
                )
            ) {
                throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // The stored value is cast to the nullable response type. A value of some other
                // type fails here with ClassCastException rather than IllegalArgumentException.
                val vehicleDetails = bundle[DSADF.dsadg("", "")] as VehicleDetailsFromVinResponse?
                if (vehicleDetails == null) {
                    // A present key holding null is also rejected, because the property is
                    // non-null.
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                } else {
                    return AuthorizeVinDialogFragmentArgs(vehicleDetails)
                }
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AuthorizeVinDialogFragmentArgs {
            // Unlike fromBundle, no class loader is set here. The handle is queried directly with
            // contains and get.
            if (!savedStateHandle.contains(DSADF.dsadg("", ""))) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else if (!Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java) && !Serializable::class.java.isAssignableFrom(
                    VehicleDetailsFromVinResponse::class.java
                )
            ) {
                throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                val vehicleDetails = savedStateHandle.get<VehicleDetailsFromVinResponse>(DSADF.dsadg("", ""))
                if (vehicleDetails == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                } else {
                    return AuthorizeVinDialogFragmentArgs(vehicleDetails)
                }
            }
        }
    }
}
