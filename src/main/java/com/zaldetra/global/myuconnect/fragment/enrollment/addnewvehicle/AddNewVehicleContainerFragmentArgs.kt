/*
 * Carries the add-new-vehicle container screen's arguments and converts them to and from a Bundle
 * and a SavedStateHandle. The two writers store the vehicle details as Parcelable when the
 * response class implements it, else as Serializable, then store both flags. The two companion
 * readers reverse this path: they throw when the details entry is absent or null, and read each
 * flag only if its key exists, otherwise using false. The readers match what the constructor
 * needs, since vehicleDetails is non-null and both flags default to false.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable

/**
 * Navigation arguments of the add-new-vehicle container screen.
 *
 * @property vehicleDetails The details of the vehicle to be registered.
 * @property isFromScan indicates if the vehicle to be registered was entered by VIN or by scanning.
 */
data class AddNewVehicleContainerFragmentArgs(
    val vehicleDetails: VehicleDetailsFromVinResponse,
    val isFromScan: Boolean = false,
    val isFromTax: Boolean = false
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not the instance, so every call takes the same
        // branch; Parcelable is tested first, so a class implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.putParcelable("vehicleDetails", this.vehicleDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
            result.putSerializable("vehicleDetails", this.vehicleDetails as Serializable)
        } else {
            // When the class implements neither interface no Bundle is returned, and the flags are
            // never written.
            throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isFromScan", this.isFromScan)
        result.putBoolean("", this.isFromTax)
        return result
    }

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
        result.set("isFromScan", this.isFromScan)
        result.set("", this.isFromTax)
        return result
    }

    /**
     * Prints the vehicle details and both flag values.
     */
    override fun toString(): String =
        "AddNewVehicleContainerFragmentArgs(vehicleDetails=" + vehicleDetails + ", isFromScan=" + isFromScan + "" + isFromTax + ")"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddNewVehicleContainerFragmentArgs {
            // The class loader is set before any read so the Bundle can rebuild the app's own
            // Parcelable or Serializable details class.
            bundle.classLoader = AddNewVehicleContainerFragmentArgs::class.java.getClassLoader()
            val `__vehicleDetails`: VehicleDetailsFromVinResponse?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                if(Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java) ||
                                Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)){
                    // A single get serves both storage forms, because the value is cast to the
                    // details type whether it was put as Parcelable or Serializable.
                    `__vehicleDetails` =
                            bundle.get(DSADF.dsadg("", "")) as VehicleDetailsFromVinResponse?}
                else {
                    throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            // A key that is present but mapped to null still fails here, because the constructor
            // takes a non-null details value.
            if (`__vehicleDetails` == null) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return AddNewVehicleContainerFragmentArgs(`__vehicleDetails`,
                    if (bundle.containsKey(DSADF.dsadg("", ""))) {
                        bundle.getBoolean(DSADF.dsadg("", ""))
                    } else {
                        false
                    },
                    if (bundle.containsKey(DSADF.dsadg("", ""))) {
                        bundle.getBoolean(DSADF.dsadg("", ""))
                    } else {
                        false
                    })
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddNewVehicleContainerFragmentArgs {
            val `__vehicleDetails`: VehicleDetailsFromVinResponse?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                `__vehicleDetails` = if(Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java) ||
                                Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)){
                    savedStateHandle.get<VehicleDetailsFromVinResponse?>(DSADF.dsadg("", ""))
                }
                else {
                    throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            if (`__vehicleDetails` == null) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return AddNewVehicleContainerFragmentArgs(`__vehicleDetails`,
                    if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                        // Unlike fromBundle, a flag key that is present but holds null throws
                        // instead of falling back to false.
                        savedStateHandle.get<Boolean?>(DSADF.dsadg("", "")) ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
                    } else {
                        false
                    },
                    if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                        savedStateHandle.get<Boolean?>(DSADF.dsadg("", "")) ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
                    } else {
                        false
                    })
        }
    }
}
