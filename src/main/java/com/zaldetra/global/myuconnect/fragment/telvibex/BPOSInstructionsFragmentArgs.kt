/*
 * Carries the single required navigation argument, a BPSoftwareDetails, between a Bundle or
 * SavedStateHandle and a typed object. The write methods use reflection to check which interface
 * the class implements, and store the value as Parcelable or Serializable accordingly. The read
 * methods check the same interfaces, then require the key to be present and the value to be
 * non-null. A missing or null argument therefore fails with IllegalArgumentException instead of
 * reaching the fragment.
 */
package com.zaldetra.global.myuconnect.fragment.telvibex

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.telvibex.BPSoftwareDetails
import com.xtn.seapsdk.DSADF
import java.io.Serializable

data class BPOSInstructionsFragmentArgs(val osInstructions: BPSoftwareDetails) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a class that implements both interfaces is stored as
    // Parcelable. A class that implements neither ends in UnsupportedOperationException.
    if (Parcelable::class.java.isAssignableFrom(BPSoftwareDetails::class.java)) {
      result.putParcelable("osInstructions", this.osInstructions as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BPSoftwareDetails::class.java)) {
      result.putSerializable("osInstructions", this.osInstructions as Serializable)
    } else {
      throw UnsupportedOperationException(BPSoftwareDetails::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // This keeps the same Parcelable-first order as toBundle, so both stores hold the value the
    // same way.
    if (Parcelable::class.java.isAssignableFrom(BPSoftwareDetails::class.java)) {
      result.set("osInstructions", this.osInstructions as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BPSoftwareDetails::class.java)) {
      result.set("osInstructions", this.osInstructions as Serializable)
    } else {
      throw UnsupportedOperationException(BPSoftwareDetails::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BPOSInstructionsFragmentArgs {
      // Setting this class's loader before reading lets the bundle unparcel BPSoftwareDetails with
      // the app's own classes.
      bundle.setClassLoader(BPOSInstructionsFragmentArgs::class.java.classLoader)
      val __osInstructions : BPSoftwareDetails?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        if (Parcelable::class.java.isAssignableFrom(BPSoftwareDetails::class.java) ||
            Serializable::class.java.isAssignableFrom(BPSoftwareDetails::class.java)) {
          // If the stored value has another type, the cast throws ClassCastException. A null value
          // passes the nullable cast and is rejected by the check just below.
          __osInstructions = bundle.get(DSADF.dsadg("", "")) as BPSoftwareDetails?
        } else {
          throw UnsupportedOperationException(BPSoftwareDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__osInstructions == null) {
          throw IllegalArgumentException(DSADF.dsadg("", "") )
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", "") )
      }
      // Both null paths have thrown by this point, so the value is non-null here and is smart-cast
      // for the constructor.
      return BPOSInstructionsFragmentArgs(__osInstructions)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BPOSInstructionsFragmentArgs {
      val __osInstructions : BPSoftwareDetails?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        if (Parcelable::class.java.isAssignableFrom(BPSoftwareDetails::class.java) ||
            Serializable::class.java.isAssignableFrom(BPSoftwareDetails::class.java)) {
          // This is the same typed read as fromBundle, but without a class loader step. A null
          // result is caught by the check that follows.
          __osInstructions = savedStateHandle.get<BPSoftwareDetails?>(DSADF.dsadg("", ""))
        } else {
          throw UnsupportedOperationException(BPSoftwareDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__osInstructions == null) {
          throw IllegalArgumentException(DSADF.dsadg("", "") )
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", "") )
      }
      return BPOSInstructionsFragmentArgs(__osInstructions)
    }
  }
}
