/*
 * Holds one navigation argument, the areAllRejected flag, and converts it to and from a Bundle or
 * a SavedStateHandle. toBundle and toSavedStateHandle write under the literal key, and the readers
 * look up the key that DSADF.dsadg returns. If that key is absent, both readers use false, the
 * same as the constructor default.
 */
package com.zaldetra.global.myuconnect.fragment.servicestatus

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class ServiceStatusAdditionalEstimateSuccessFragmentArgs(
  val areAllRejected: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("areAllRejected", this.areAllRejected)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("areAllRejected", this.areAllRejected)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ServiceStatusAdditionalEstimateSuccessFragmentArgs {
      bundle.classLoader = ServiceStatusAdditionalEstimateSuccessFragmentArgs::class.java.classLoader
      val __areAllRejected : Boolean
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __areAllRejected = bundle.getBoolean(DSADF.dsadg("", ""))
      } else {
        __areAllRejected = false
      }
      return ServiceStatusAdditionalEstimateSuccessFragmentArgs(__areAllRejected)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ServiceStatusAdditionalEstimateSuccessFragmentArgs {
      val __areAllRejected : Boolean?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __areAllRejected = savedStateHandle[DSADF.dsadg("", "")]
        // A key that is present but maps to null is rejected, because the flag cannot be null;
        // only a missing key gives the default.
        if (__areAllRejected == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        __areAllRejected = false
      }
      return ServiceStatusAdditionalEstimateSuccessFragmentArgs(__areAllRejected)
    }
  }
}
