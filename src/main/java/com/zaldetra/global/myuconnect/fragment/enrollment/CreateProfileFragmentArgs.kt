/*
 * Holds the five navigation arguments of the create-profile screen and converts them to and from
 * an Android Bundle and a SavedStateHandle. toBundle and toSavedStateHandle store each property
 * under its literal name. fromBundle and fromSavedStateHandle look up each key through DSADF.dsadg
 * and use a per-field default when the key is absent. Both readers pass values to the constructor
 * by position, so their argument order must match the property order.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

/**
 * Every property has a default, so CreateProfileFragmentArgs() is valid; regToken is nullable but
 * defaults to an empty string, not null.
 */
data class CreateProfileFragmentArgs(
  val isTheRegistrationFlow: Boolean = false,
  val enrollmentFlowId: Int = -1,
  val isSmsFlow: Boolean = false,
  val isSocial: Boolean = false,
  val regToken: String? = ""
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Keys are the plain property names; a reader that looks up a different key treats the entry
    // as absent and uses its default.
    result.putBoolean("isTheRegistrationFlow", this.isTheRegistrationFlow)
    result.putInt("enrollmentFlowId", this.enrollmentFlowId)
    result.putBoolean("isSmsFlow", this.isSmsFlow)
    result.putBoolean("isSocial", this.isSocial)
    // putString accepts null, so a null regToken is stored as an entry with a null value rather
    // than left out.
    result.putString("regToken", this.regToken)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["isTheRegistrationFlow"] = this.isTheRegistrationFlow
    result["enrollmentFlowId"] = this.enrollmentFlowId
    result["isSmsFlow"] = this.isSmsFlow
    result["isSocial"] = this.isSocial
    // A null regToken is kept as a key with a null value, which fromSavedStateHandle passes
    // through without a check.
    result["regToken"] = this.regToken
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CreateProfileFragmentArgs {
      // Set before any read so that unparcelling uses this class's loader.
      bundle.classLoader = CreateProfileFragmentArgs::class.java.classLoader
      val __isTheRegistrationFlow : Boolean
      if (bundle.containsKey(DSADF.dsadg("",
          ""))) {
        __isTheRegistrationFlow = bundle.getBoolean(DSADF.dsadg("", ""))
      } else {
        __isTheRegistrationFlow = false
      }
      // Same pattern as every field: read only if the key exists, else the default, so a Bundle
      // without this key gives -1.
      val __enrollmentFlowId : Int
      if (bundle.containsKey(DSADF.dsadg("",
          ""))) {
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
      val __isSocial : Boolean
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __isSocial = bundle.getBoolean(DSADF.dsadg("", ""))
      } else {
        __isSocial = false
      }
      val __regToken : String?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        // getString returns null for a stored null, so __regToken may be null here.
        __regToken = bundle.getString(DSADF.dsadg("", ""))
      } else {
        // This default comes from DSADF.dsadg rather than the constructor's empty-string literal.
        __regToken = DSADF.dsadg("", "")
      }
      return CreateProfileFragmentArgs(__isTheRegistrationFlow, __enrollmentFlowId, __isSmsFlow,
          __isSocial, __regToken)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CreateProfileFragmentArgs {
      // Locals are nullable because SavedStateHandle.get returns T?; a present key holding null
      // throws IllegalArgumentException for this and the next two fields.
      val __isTheRegistrationFlow : Boolean?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __isTheRegistrationFlow = savedStateHandle[DSADF.dsadg("", "")]
        if (__isTheRegistrationFlow == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        __isTheRegistrationFlow = false
      }
      val __enrollmentFlowId : Int?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __enrollmentFlowId = savedStateHandle[DSADF.dsadg("", "")]
        if (__enrollmentFlowId == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        __enrollmentFlowId = -1
      }
      val __isSmsFlow : Boolean?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __isSmsFlow = savedStateHandle[DSADF.dsadg("", "")]
        if (__isSmsFlow == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        __isSmsFlow = false
      }
      // Same present-but-null rule as the fields above.
      val __isSocial : Boolean?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __isSocial = savedStateHandle[DSADF.dsadg("", "")]
        if (__isSocial == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        __isSocial = false
      }
      val __regToken : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        // regToken is the only field with no null check, so a stored null reaches the constructor
        // unchanged.
        __regToken = savedStateHandle[DSADF.dsadg("", "")]
      } else {
        __regToken = DSADF.dsadg("", "")
      }
      return CreateProfileFragmentArgs(__isTheRegistrationFlow, __enrollmentFlowId, __isSmsFlow,
          __isSocial, __regToken)
    }
  }
}
