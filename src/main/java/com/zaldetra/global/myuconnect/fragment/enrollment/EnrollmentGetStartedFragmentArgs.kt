/*
 * Holds the get-started screen's two navigation arguments: a required integer flowId and an
 * optional email. It converts them to and from a Bundle or a SavedStateHandle. toBundle and
 * toSavedStateHandle write under the literal keys "email" and "flowId", while fromBundle and
 * fromSavedStateHandle look keys up through DSADF.dsadg. When reading, a missing email becomes
 * null and a missing flowId throws IllegalArgumentException.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF
import kotlin.jvm.JvmStatic

data class EnrollmentGetStartedFragmentArgs(
  val flowId: Int,
  val email: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("email", this.email)
    result.putInt("flowId", this.flowId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("email", this.email)
    result.set("flowId", this.flowId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EnrollmentGetStartedFragmentArgs {
      // Sets the class loader on the bundle before any value is read from it.
      bundle.setClassLoader(EnrollmentGetStartedFragmentArgs::class.java.classLoader)
      val email : String?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        email = bundle.getString(DSADF.dsadg("", ""))
      } else {
        email = null
      }
      val flowId : Int
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        flowId = bundle.getInt(DSADF.dsadg("", ""))
      } else {
        // flowId has no default value, so a missing key is an error rather than a fallback.
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      return EnrollmentGetStartedFragmentArgs(flowId, email)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        EnrollmentGetStartedFragmentArgs {
      val email : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        email = savedStateHandle[DSADF.dsadg("", "")]
      } else {
        email = null
      }
      val flowId : Int?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        flowId = savedStateHandle[DSADF.dsadg("", "")]
        // A key stored with a null value is also rejected, because the constructor takes a
        // non-null Int.
        if (flowId == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      return EnrollmentGetStartedFragmentArgs(flowId, email)
    }
  }
}
