/*
 * Carries the single isResetPassword navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle. Both readers fall back to false when the key is missing, matching the
 * constructor default, so the screen can open with no arguments.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.forgotpassword

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class ForgotPasswordEmailFragmentArgs(
  val isResetPassword: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Always writes the flag, even when false, under the key isResetPassword.
    result.putBoolean("isResetPassword", this.isResetPassword)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isResetPassword", this.isResetPassword)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ForgotPasswordEmailFragmentArgs {
      // Sets the class loader before any read so the bundle unparcels with this app's classes.
      bundle.classLoader = ForgotPasswordEmailFragmentArgs::class.java.classLoader
      val __isResetPassword : Boolean
      // Key present: the stored boolean is used; key absent: false.
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        __isResetPassword = bundle.getBoolean(DSADF.dsadg("",""))
      } else {
        __isResetPassword = false
      }
      return ForgotPasswordEmailFragmentArgs(__isResetPassword)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ForgotPasswordEmailFragmentArgs {
      val __isResetPassword : Boolean?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        __isResetPassword = savedStateHandle.get<Boolean?>(DSADF.dsadg("",""))
        // A key present with a null value throws IllegalArgumentException instead of defaulting;
        // only an absent key yields false.
        if (__isResetPassword == null) {
          throw IllegalArgumentException(DSADF.dsadg("",""))
        }
      } else {
        __isResetPassword = false
      }
      return ForgotPasswordEmailFragmentArgs(__isResetPassword)
    }
  }
}
