/*
 * Holds the navigation arguments for EnrollmentChangeAccountFragment: email and brand are
 * required, and isSmsFlow defaults to false. toBundle and toSavedStateHandle write the three
 * values under literal keys. The companion factories rebuild an instance from a Bundle or a
 * SavedStateHandle and throw IllegalArgumentException when a required entry is missing or null.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class EnrollmentChangeAccountFragmentArgs(
  val email: String,
  val brand: String,
  val isSmsFlow: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("email", this.email)
    result.putString("brand", this.brand)
    result.putBoolean("isSmsFlow", this.isSmsFlow)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["email"] = this.email
    result["brand"] = this.brand
    result["isSmsFlow"] = this.isSmsFlow
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EnrollmentChangeAccountFragmentArgs {
      // Sets the class loader so that entries are unparcelled with this class's loader.
      bundle.classLoader = EnrollmentChangeAccountFragmentArgs::class.java.classLoader
      // Email has no default: both a missing key and a present null value throw.
      val __email : String?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __email = bundle.getString(DSADF.dsadg("", ""))
        if (__email == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      val __brand : String?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __brand = bundle.getString(DSADF.dsadg("", ""))
        if (__brand == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      // A Bundle's getBoolean cannot return null, so here only absence is handled, falling back to
      // false.
      val __isSmsFlow : Boolean
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __isSmsFlow = bundle.getBoolean(DSADF.dsadg("", ""))
      } else {
        __isSmsFlow = false
      }
      return EnrollmentChangeAccountFragmentArgs(__email, __brand, __isSmsFlow)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EnrollmentChangeAccountFragmentArgs {
      // Follows the same rules as fromBundle, except for how a null isSmsFlow is handled.
      val __email : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __email = savedStateHandle.get<String?>(DSADF.dsadg("", ""))
        if (__email == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      val __brand : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __brand = savedStateHandle.get<String?>(DSADF.dsadg("", ""))
        if (__brand == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      // Nullable because get can return a stored null. A present null throws here, whereas absence
      // still defaults to false.
      val __isSmsFlow : Boolean?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __isSmsFlow = savedStateHandle.get<Boolean?>(DSADF.dsadg("", ""))
        if (__isSmsFlow == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        __isSmsFlow = false
      }
      return EnrollmentChangeAccountFragmentArgs(__email, __brand, __isSmsFlow)
    }
  }
}
