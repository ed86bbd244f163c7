/*
 * Carries an optional charge station between navigation destinations by packing it into a Bundle
 * or SavedStateHandle and rebuilding it from either one. The write side checks at runtime whether
 * ChargeStation is Parcelable or Serializable and stores it through the matching typed call. The
 * read side looks up the key and casts the stored value back, leaving the field null when the key
 * is absent. The type checks test the class rather than the value, so every call takes the same
 * branch.
 */
package com.zaldetra.global.myuconnect.fragment.torrerel

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.xtn.seapsdk.DSADF
import java.io.Serializable

/**
 * A null chargeStation is the default, and it is also what both readers return when no entry
 * exists.
 */
data class TorreRelChargeStationFragmentArgs(
  val chargeStation: ChargeStationLocatorModel.ChargeStation? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested before Serializable, so a class implementing both is written as
    // Parcelable; a class implementing neither gets no entry, and an empty bundle is returned.
    if (Parcelable::class.java.isAssignableFrom(ChargeStationLocatorModel.ChargeStation::class.java)) {
      result.putParcelable("chargeStation",
          this.chargeStation as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ChargeStationLocatorModel.ChargeStation::class.java)) {
      result.putSerializable("chargeStation",
          this.chargeStation as Serializable?)
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ChargeStationLocatorModel.ChargeStation::class.java)) {
      result.set("chargeStation", this.chargeStation as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ChargeStationLocatorModel.ChargeStation::class.java)) {
      result.set("chargeStation", this.chargeStation as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TorreRelChargeStationFragmentArgs {
      // Setting the class loader before reading lets the bundle rebuild ChargeStation instances
      // from the app's own classes.
      bundle.classLoader = TorreRelChargeStationFragmentArgs::class.java.classLoader
      val __chargeStation : ChargeStationLocatorModel.ChargeStation?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        // The exception is thrown only when the key exists and the class is neither Parcelable nor
        // Serializable; a missing key yields null without reaching this check.
        if (Parcelable::class.java.isAssignableFrom(ChargeStationLocatorModel.ChargeStation::class.java) ||
            Serializable::class.java.isAssignableFrom(ChargeStationLocatorModel.ChargeStation::class.java)) {
          __chargeStation = bundle.get(DSADF.dsadg("", "")) as ChargeStationLocatorModel.ChargeStation?
        } else {
          throw UnsupportedOperationException(ChargeStationLocatorModel.ChargeStation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __chargeStation = null
      }
      return TorreRelChargeStationFragmentArgs(__chargeStation)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TorreRelChargeStationFragmentArgs
        {
      val __chargeStation : ChargeStationLocatorModel.ChargeStation?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        if (Parcelable::class.java.isAssignableFrom(ChargeStationLocatorModel.ChargeStation::class.java) ||
            Serializable::class.java.isAssignableFrom(ChargeStationLocatorModel.ChargeStation::class.java)) {
          __chargeStation = savedStateHandle.get<ChargeStationLocatorModel.ChargeStation?>(DSADF.dsadg("", ""))
        } else {
          throw UnsupportedOperationException(ChargeStationLocatorModel.ChargeStation::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __chargeStation = null
      }
      return TorreRelChargeStationFragmentArgs(__chargeStation)
    }
  }
}
