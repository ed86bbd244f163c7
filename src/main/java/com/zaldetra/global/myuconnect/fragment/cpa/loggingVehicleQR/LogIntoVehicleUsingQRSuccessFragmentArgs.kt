/*
 * Carries the arguments for one navigation destination: a required vehicle details response and a
 * flag that defaults to false. toBundle and toSavedStateHandle write both values under literal
 * keys, choosing Parcelable or Serializable storage from the response class. fromBundle and
 * fromSavedStateHandle rebuild an instance from keys given by DSADF.dsadg. They throw
 * IllegalArgumentException when the required value is absent or null.
 */
package com.zaldetra.global.myuconnect.fragment.cpa.loggingVehicleQR

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * vehicleDetails has no default and must be supplied, while isFromScan may be omitted and is then
 * false.
 */
data class LogIntoVehicleUsingQRSuccessFragmentArgs(
  val vehicleDetails: VehicleDetailsFromVinResponse,
  val isFromScan: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a class implementing both interfaces is stored as Parcelable.
    // The test inspects the declared class rather than the runtime object, so every call takes the
    // same branch.
    if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
      result.putParcelable("vehicleDetails", this.vehicleDetails as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
      result.putSerializable("vehicleDetails", this.vehicleDetails as Serializable)
    } else {
      // Reached only when the response class implements neither interface, and the exception is
      // thrown before any entry is written.
      throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("isFromScan", this.isFromScan)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
      // The same Parcelable-before-Serializable order as toBundle is kept here, so both outputs
      // store the response the same way.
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
    fun fromBundle(bundle: Bundle): LogIntoVehicleUsingQRSuccessFragmentArgs {
      // The bundle is given this class's loader before any read, so that unparcelling can resolve
      // the response class.
      bundle.classLoader = LogIntoVehicleUsingQRSuccessFragmentArgs::class.java.classLoader
      var vehicleDetails : VehicleDetailsFromVinResponse? = null
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
          // bundle.get returns the object whether it was put as Parcelable or Serializable. The
          // nullable cast lets a stored null through to the explicit check below.
          vehicleDetails = bundle.get(DSADF.dsadg("", "")) as VehicleDetailsFromVinResponse?
        } else {
          throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (vehicleDetails == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      // A missing flag key leaves false, matching the constructor default.
      var isFromScan : Boolean = false
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        isFromScan = bundle.getBoolean(DSADF.dsadg("", ""))
      }
      return LogIntoVehicleUsingQRSuccessFragmentArgs(vehicleDetails, isFromScan)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        LogIntoVehicleUsingQRSuccessFragmentArgs {
      var vehicleDetails : VehicleDetailsFromVinResponse? = null
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
          // The interface test repeats the writer's check, so a class with neither interface fails
          // here too, even when the key is present.
          vehicleDetails = savedStateHandle.get<VehicleDetailsFromVinResponse?>(DSADF.dsadg("", ""))
        } else {
          throw UnsupportedOperationException(VehicleDetailsFromVinResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (vehicleDetails == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      var isFromScan : Boolean = false
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        // Unlike fromBundle, a present key holding null is rejected here rather than falling back
        // to false.
        isFromScan = savedStateHandle.get<Boolean?>(DSADF.dsadg("", "")) ?:
            throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      return LogIntoVehicleUsingQRSuccessFragmentArgs(vehicleDetails, isFromScan)
    }
  }
}
