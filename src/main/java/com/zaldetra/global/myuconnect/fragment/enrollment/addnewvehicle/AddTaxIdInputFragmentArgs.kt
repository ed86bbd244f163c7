/*
 * Carries the navigation arguments for the tax-id input screen: a vehicle details object and an
 * isCpf flag that defaults to true. The arguments can be written to and rebuilt from either a
 * Bundle or a SavedStateHandle. When writing, the storage method is chosen from the vehicle
 * details class: Parcelable first, then Serializable, otherwise an exception. When reading, the
 * vehicle details entry must be present and non-null, and isCpf falls back to true when its entry
 * is absent.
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
 * Immutable holder for the arguments, so callers cannot change them after construction.
 */
data class AddTaxIdInputFragmentArgs(
        val vehicleDetails: VehicleDetailsFromVinResponse,
        val isCpf: Boolean = true
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The branch is chosen by the declared class rather than the runtime object, so every
        // instance takes the same storage path, and Parcelable wins if the class implements both
        // interfaces.
        if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.putParcelable("vehicleDetails", this.vehicleDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.putSerializable("vehicleDetails", this.vehicleDetails as Serializable)
        } else {
            // Throwing here makes a class that implements neither interface fail at write time
            // instead of producing a bundle that cannot be read back.
            throw UnsupportedOperationException("${VehicleDetailsFromVinResponse::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("", this.isCpf)
        return result
    }

    /**
     * Works like toBundle but writes into a SavedStateHandle, with the same
     * Parcelable-then-Serializable order and the same failure case.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.set("vehicleDetails", this.vehicleDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.set("vehicleDetails", this.vehicleDetails as Serializable)
        } else {
            throw UnsupportedOperationException("${VehicleDetailsFromVinResponse::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("", this.isCpf)
        return result
    }

    override fun toString(): String =
            "AddTaxIdInputFragmentArgs(vehicleDetails=" + vehicleDetails + "" + isCpf + ")"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddTaxIdInputFragmentArgs {
            // The class loader is set before any read so the bundle can unmarshal the app's own
            // vehicle details class.
            bundle.classLoader = AddTaxIdInputFragmentArgs::class.java.classLoader
            if (!bundle.containsKey(DSADF.dsadg("", ""))) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else if (!Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)
                    && !Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
                throw UnsupportedOperationException("${VehicleDetailsFromVinResponse::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // A key that is present but holds null is rejected like a missing key, so the
                // result never carries a null vehicleDetails.
                val vehicleDetails = bundle.get(DSADF.dsadg("", "")) as VehicleDetailsFromVinResponse?
                        ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
                // For example, a bundle that holds only the vehicle details entry yields isCpf =
                // true.
                val isCpf = if (bundle.containsKey(DSADF.dsadg("", ""))) bundle.getBoolean(DSADF.dsadg("", "")) else true
                return AddTaxIdInputFragmentArgs(vehicleDetails, isCpf)
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddTaxIdInputFragmentArgs {
            val vehicleDetails: VehicleDetailsFromVinResponse?
            if (!savedStateHandle.contains(DSADF.dsadg("", ""))) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else if (!Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)
                    && !Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
                throw UnsupportedOperationException("${VehicleDetailsFromVinResponse::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            } else {
                vehicleDetails = savedStateHandle.get<VehicleDetailsFromVinResponse>(DSADF.dsadg("", ""))
                if (vehicleDetails == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                } else {
                    // Unlike fromBundle, a key that is present with a null value throws rather
                    // than defaulting, so only an absent key yields true.
                    val isCpf = if (savedStateHandle.contains(DSADF.dsadg("", ""))) savedStateHandle.get<Boolean>(DSADF.dsadg("", "")) ?: throw IllegalArgumentException(DSADF.dsadg("", "")) else true
                    return AddTaxIdInputFragmentArgs(vehicleDetails, isCpf)
                }
            }
        }
    }
}
