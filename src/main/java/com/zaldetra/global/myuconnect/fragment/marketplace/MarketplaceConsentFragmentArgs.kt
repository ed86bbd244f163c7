/*
 * Holds this screen's navigation arguments: a required url and an openApp flag that defaults to
 * false. They convert to and from a Bundle or a SavedStateHandle. The from-methods read keys built
 * by DSADF.dsadg and throw IllegalArgumentException when the first value is absent or null.
 */
package com.zaldetra.global.myuconnect.fragment.marketplace

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class MarketplaceConsentFragmentArgs(
  val url: String,
  val openApp: Boolean = false
) : NavArgs {
  /**
   * The to-methods write under the literal keys url and openApp.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("url", this.url)
    result.putBoolean("openApp", this.openApp)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("url", this.url)
    result.set("openApp", this.openApp)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MarketplaceConsentFragmentArgs {
      // Setting this class's loader lets the bundle resolve its stored values before they are
      // read.
      bundle.setClassLoader(MarketplaceConsentFragmentArgs::class.java.classLoader)
      val __url: String?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
      	__url = bundle.getString(DSADF.dsadg("", ""))
        if (__url == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      val _openApp: Boolean
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
      	// Bundle.getBoolean returns false for a missing or non-boolean value, so this path never
      	// throws for the flag.
      	_openApp = bundle.getBoolean(DSADF.dsadg("", ""))
      } else {
      	_openApp = false
      }
      return MarketplaceConsentFragmentArgs(__url, _openApp)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        MarketplaceConsentFragmentArgs {
      val __url : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
      	__url = savedStateHandle[DSADF.dsadg("", "")]
        if (__url == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      val _openApp : Boolean?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
      	_openApp = savedStateHandle[DSADF.dsadg("", "")]
        // Unlike the Bundle path, a flag that is present but null throws here; only a missing key
        // falls back to false.
        if (_openApp == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
         _openApp = false
      }
      return MarketplaceConsentFragmentArgs(__url, _openApp)
    }
  }
}
