/*
 * Holds the login screen's navigation arguments: an integer flow id that defaults to -1 and an
 * SMS-flow flag that defaults to false. It moves them to and from a Bundle or a SavedStateHandle.
 * The to-methods write under literal keys, and the from-methods look keys up through DSADF.dsadg
 * before rebuilding the data class. Both arguments are optional, so an absent key yields its
 * default instead of an error.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF
import kotlin.jvm.JvmStatic

data class EnrollmentLoginFragmentArgs(
  val enrollmentFlowId: Int = -1,
  val isSmsFlow: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("enrollmentFlowId", this.enrollmentFlowId)
    result.putBoolean("isSmsFlow", this.isSmsFlow)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("enrollmentFlowId", this.enrollmentFlowId)
    result.set("isSmsFlow", this.isSmsFlow)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EnrollmentLoginFragmentArgs {
      bundle.setClassLoader(EnrollmentLoginFragmentArgs::class.java.classLoader)
      val enrollmentFlowId : Int
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        enrollmentFlowId = bundle.getInt(DSADF.dsadg("", ""))
      } else {
        // This is the constructor's -1 default, so a bundle with neither key gives the same value
        // as EnrollmentLoginFragmentArgs().
        enrollmentFlowId = -1
      }
      val isSmsFlow : Boolean
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        isSmsFlow = bundle.getBoolean(DSADF.dsadg("", ""))
      } else {
        isSmsFlow = false
      }
      return EnrollmentLoginFragmentArgs(enrollmentFlowId, isSmsFlow)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        EnrollmentLoginFragmentArgs {
      val enrollmentFlowId : Int?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        enrollmentFlowId = savedStateHandle[DSADF.dsadg("", "")]
        // Unlike fromBundle, a key present with a null value throws here instead of falling back
        // to -1.
        if (enrollmentFlowId == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        enrollmentFlowId = -1
      }
      val isSmsFlow : Boolean?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        isSmsFlow = savedStateHandle[DSADF.dsadg("", "")]
        // A present but null flag is likewise rejected rather than read as false.
        if (isSmsFlow == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        isSmsFlow = false
      }
      return EnrollmentLoginFragmentArgs(enrollmentFlowId, isSmsFlow)
    }
  }
}
