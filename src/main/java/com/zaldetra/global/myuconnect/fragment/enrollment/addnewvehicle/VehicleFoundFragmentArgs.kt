/*
 * Carries the two arguments of a navigation destination: a vehicle-details response and a scan
 * flag that defaults to false. toBundle and toSavedStateHandle write both values under
 * "vehicleDetails" and "isFromScan". They store the response as Parcelable or Serializable
 * depending on what its class implements. fromBundle and fromSavedStateHandle read the values back
 * under keys returned by DSADF.dsadg and rebuild the instance. A missing response makes them
 * throw, while a missing flag falls back to false.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable

data class VehicleFoundFragmentArgs(
        val vehicleDetails: VehicleDetailsFromVinResponse,
        val isFromScan: Boolean = false
) : NavArgs {
    /**
     * The Parcelable test runs first, so a response class implementing both interfaces is stored
     * as Parcelable. The flag is added only after the response has been stored successfully.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test looks at the declared class, not the instance, so every call takes the same
        // branch.
        if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.putParcelable("vehicleDetails", this.vehicleDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.putSerializable("vehicleDetails", this.vehicleDetails as Serializable)
        } else {
            // This is reached only when the class implements neither interface; nothing has been
            // put into the Bundle yet.
            throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isFromScan", this.isFromScan)
        return result
    }

    /**
     * Uses the same branch order and the same failure case as toBundle, but writes into a new
     * SavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.set("vehicleDetails", this.vehicleDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.set("vehicleDetails", this.vehicleDetails as Serializable)
        } else {
            throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("isFromScan", this.isFromScan)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VehicleFoundFragmentArgs {
            // Bundle needs the app's class loader to unparcel or deserialize the custom response
            // class when get is called.
            bundle.classLoader = VehicleFoundFragmentArgs::class.java.classLoader
            val __vehicleDetails : VehicleDetailsFromVinResponse?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java) || Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
                    // A stored null becomes IllegalArgumentException, and a stored value of
                    // another type fails the cast with ClassCastException.
                    __vehicleDetails = bundle.get(DSADF.dsadg("", "")) as VehicleDetailsFromVinResponse?
                            ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
                } else {
                    throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __isFromScan : Boolean
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __isFromScan = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                // Matches the constructor default, so an absent flag behaves like a
                // default-constructed instance.
                __isFromScan = false
            }
            return VehicleFoundFragmentArgs(__vehicleDetails, __isFromScan)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VehicleFoundFragmentArgs {
            val __vehicleDetails : VehicleDetailsFromVinResponse?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java) || Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
                    __vehicleDetails = savedStateHandle.get<VehicleDetailsFromVinResponse
                            >(DSADF.dsadg("", ""))
                            ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
                } else {
                    throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __isFromScan : Boolean?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // Unlike fromBundle, a key that is present with a null value throws here rather
                // than yielding false.
                __isFromScan = savedStateHandle.get<Boolean>(DSADF.dsadg("", ""))
                        ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                __isFromScan = false
            }
            return VehicleFoundFragmentArgs(__vehicleDetails, __isFromScan)
        }
    }
}
