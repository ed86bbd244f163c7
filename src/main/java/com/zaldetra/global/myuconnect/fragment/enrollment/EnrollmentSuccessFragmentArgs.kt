/*
 * Converts two navigation arguments, an enrollment flow id and an SMS-flow flag, between a Bundle
 * or SavedStateHandle and this data class. toBundle and toSavedStateHandle write both values under
 * literal keys. fromBundle and fromSavedStateHandle read them back under keys built by
 * DSADF.dsadg, and use -1 and false when a key is absent.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

/**
 * The defaults of -1 and false are the same fallbacks the readers use when a key is missing.
 */
data class EnrollmentSuccessFragmentArgs(
  val enrollmentFlowId: Int = -1,
  val isSmsFlow: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putInt("enrollmentFlowId", this.enrollmentFlowId)
    __result.putBoolean("isSmsFlow", this.isSmsFlow)
    return __result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result.set("enrollmentFlowId", this.enrollmentFlowId)
    __result.set("isSmsFlow", this.isSmsFlow)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EnrollmentSuccessFragmentArgs {
      bundle.setClassLoader(EnrollmentSuccessFragmentArgs::class.java.classLoader)
      val __enrollmentFlowId : Int
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __enrollmentFlowId = bundle.getInt(DSADF.dsadg("", ""))
      } else {
        __enrollmentFlowId = -1
      }
      val __isSmsFlow : Boolean
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __isSmsFlow = bundle.getBoolean(DSADF.dsadg("", ""))
      } else {
        __isSmsFlow = false
      }
      return EnrollmentSuccessFragmentArgs(__enrollmentFlowId, __isSmsFlow)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EnrollmentSuccessFragmentArgs {
      val __enrollmentFlowId : Int?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __enrollmentFlowId = savedStateHandle[DSADF.dsadg("", "")]
        // A key that is present but holds null throws instead of falling back to -1, so an absent
        // key and a stored null are handled differently.
        if (__enrollmentFlowId == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        __enrollmentFlowId = -1
      }
      val __isSmsFlow : Boolean?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __isSmsFlow = savedStateHandle[DSADF.dsadg("", "")]
        // As with the id, a flag stored as null throws rather than becoming false.
        if (__isSmsFlow == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        __isSmsFlow = false
      }
      return EnrollmentSuccessFragmentArgs(__enrollmentFlowId, __isSmsFlow)
    }
  }
}
