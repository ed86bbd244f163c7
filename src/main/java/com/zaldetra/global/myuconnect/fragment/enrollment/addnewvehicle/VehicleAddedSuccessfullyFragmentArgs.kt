/*
 * Carries the navigation arguments for the vehicle-added screen: a required vehicle details object
 * and a flag that defaults to false. toBundle and toSavedStateHandle write both values, and
 * fromBundle and fromSavedStateHandle read them back, rejecting input whose details entry is
 * missing or null. How the details are stored depends on whether their class implements Parcelable
 * or Serializable, checked at runtime. If it implements neither, every conversion throws
 * UnsupportedOperationException.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Being a data class gives value equality and copy, so two instances built from the same details
 * and flag compare equal.
 */
data class VehicleAddedSuccessfullyFragmentArgs(
    val vehicleDetails: VehicleDetailsFromVinResponse,
    val isFromTax: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both interfaces is always written
        // with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.putParcelable("vehicleDetails", this.vehicleDetails as Parcelable)
        }
        else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.putSerializable("vehicleDetails", this.vehicleDetails as Serializable)
        }
        else {
            // The test is on the declared class, not on the instance, so this branch fails for
            // every call or for none.
            throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flag is written even when false, so a reader finds the key present rather than
        // relying on its default.
        result.putBoolean("", this.isFromTax)
        return result
    }

    /**
     * Uses the same branch order as toBundle, so both forms store the details the same way.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.set("vehicleDetails", this.vehicleDetails as Parcelable)
        }
        else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.set("vehicleDetails", this.vehicleDetails as Serializable)
        }
        else {
            throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("", this.isFromTax)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VehicleAddedSuccessfullyFragmentArgs {
            // The bundle needs the app's class loader before reading, or unparcelling an
            // app-defined Parcelable can fail to find its class.
            bundle.classLoader = VehicleAddedSuccessfullyFragmentArgs::class.java.classLoader
            val __vehicleDetails : VehicleDetailsFromVinResponse?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
                    // bundle.get returns the stored object whatever its kind. The cast gives null
                    // only for a stored null and throws ClassCastException for a value of another
                    // type.
                    __vehicleDetails =
                        bundle.get(DSADF.dsadg("", "")) as VehicleDetailsFromVinResponse?
                }
                else {
                    throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected like an absent key, so the constructor
                // never receives a null details value.
                if (__vehicleDetails == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            }
            else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            // An absent flag falls back to false, matching the constructor default.
            val __isFromTax : Boolean = if (bundle.containsKey(DSADF.dsadg("", "")))
                bundle.getBoolean(DSADF.dsadg("", ""))
            else
                false
            return VehicleAddedSuccessfullyFragmentArgs(__vehicleDetails, __isFromTax)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                VehicleAddedSuccessfullyFragmentArgs {
            val __vehicleDetails : VehicleDetailsFromVinResponse?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
                    // The generic get is an unchecked cast, so a stored value of the wrong type is
                    // only detected where it is first used as details.
                    __vehicleDetails =
                        savedStateHandle.get<VehicleDetailsFromVinResponse>(DSADF.dsadg("", ""))
                }
                else {
                    throw
                    UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__vehicleDetails == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            }
            else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            // Unlike fromBundle, a present key holding null throws here. Only an absent key yields
            // false.
            val __isFromTax : Boolean?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __isFromTax = savedStateHandle.get<Boolean>(DSADF.dsadg("", ""))
                if (__isFromTax == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                __isFromTax = false
            }
            return VehicleAddedSuccessfullyFragmentArgs(__vehicleDetails, __isFromTax)
        }
    }
}
