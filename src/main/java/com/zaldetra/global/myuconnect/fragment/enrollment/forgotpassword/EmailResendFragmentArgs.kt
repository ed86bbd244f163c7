/*
 * Carries a required email string and an optional isPendingLabel flag as navigation arguments, and
 * converts them to and from a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write
 * both values under literal keys. fromBundle and fromSavedStateHandle read them back under keys
 * produced by DSADF.dsadg, throw IllegalArgumentException when the email is missing or null, and
 * default the flag to false when its key is absent.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.forgotpassword

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class EmailResendFragmentArgs(
  val email: String,
  val isPendingLabel: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("email", this.email)
    result.putBoolean("isPendingLabel", this.isPendingLabel)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["email"] = this.email
    result["isPendingLabel"] = this.isPendingLabel
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EmailResendFragmentArgs {
      // The bundle's class loader is set before any value is read from it.
      bundle.classLoader = EmailResendFragmentArgs::class.java.classLoader
      if (!bundle.containsKey(DSADF.dsadg("", ""))) {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      } else {
        val string = bundle.getString(DSADF.dsadg("", ""))
        if (string != null) {
          // When the Boolean's key is absent, the flag falls back to false instead of throwing.
          val isPendingLabel = if (bundle.containsKey(DSADF.dsadg("", ""))) {
            bundle.getBoolean(DSADF.dsadg("", ""))
          } else {
            false
          }

          return EmailResendFragmentArgs(string, isPendingLabel)
        } else {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      }
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EmailResendFragmentArgs {
      if (!savedStateHandle.contains(DSADF.dsadg("", ""))) {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      } else {
        val email = savedStateHandle.get<String>(DSADF.dsadg("", ""))
            ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
        val isPendingLabel = if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
          // A key that is present but holds null throws here, unlike an absent key, which gives
          // false.
          savedStateHandle.get<Boolean>(DSADF.dsadg("", ""))
              ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
        } else {
          false
        }
        return EmailResendFragmentArgs(email, isPendingLabel)
      }
    }
  }
}
