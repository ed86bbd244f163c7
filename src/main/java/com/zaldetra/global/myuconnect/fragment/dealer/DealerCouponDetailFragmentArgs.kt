/*
 * Converts the single required coupon argument of the detail screen in both directions, between a
 * Coupon and either a Bundle or a SavedStateHandle. Writers check at runtime which interface
 * Coupon implements to choose the Parcelable or Serializable form. If Coupon implements neither,
 * they throw UnsupportedOperationException. Readers require the key to be present and its value to
 * be non-null, and they throw IllegalArgumentException otherwise, so every instance they return
 * holds a coupon.
 */
package com.zaldetra.global.myuconnect.fragment.dealer

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.dealer.Coupon
import com.xtn.seapsdk.DSADF
import java.io.Serializable

/**
 * Args Class for [com.zaldetra.global.myuconnect.fragment.dealer.DealerCouponDetailFragment].
 */
data class DealerCouponDetailFragmentArgs(
  val coupon: Coupon,
) : NavArgs {
  /**
   * Each cast below runs only after isAssignableFrom has confirmed that Coupon implements the
   * target interface, so the compiler's cast warning is suppressed.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a Coupon that implements both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Coupon::class.java)) {
      result.putParcelable("coupon", this.coupon as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Coupon::class.java)) {
      result.putSerializable("coupon", this.coupon as Serializable)
    } else {
      throw UnsupportedOperationException(Coupon::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Follows the same branching as toBundle but writes into a fresh SavedStateHandle, whose set
   * takes either value kind under the same key.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Coupon::class.java)) {
      result.set("coupon", this.coupon as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Coupon::class.java)) {
      result.set("coupon", this.coupon as Serializable)
    } else {
      throw UnsupportedOperationException(Coupon::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DealerCouponDetailFragmentArgs {
      // The loader is set before reading so that a Parcelable Coupon can be unmarshalled with this
      // class's loader.
      bundle.setClassLoader(DealerCouponDetailFragmentArgs::class.java.classLoader)
      val __coupon : Coupon?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        if (Parcelable::class.java.isAssignableFrom(Coupon::class.java) ||
            Serializable::class.java.isAssignableFrom(Coupon::class.java)) {
          // Bundle.get returns an untyped object, and the nullable cast lets a null value reach
          // the check below. A stored value of another type would throw ClassCastException here.
          __coupon = bundle.get(DSADF.dsadg("", "")) as Coupon?
        } else {
          throw UnsupportedOperationException(Coupon::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected in the same way as a missing key.
        if (__coupon == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      return DealerCouponDetailFragmentArgs(__coupon)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DealerCouponDetailFragmentArgs {
      val __coupon : Coupon?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        if (Parcelable::class.java.isAssignableFrom(Coupon::class.java) ||
            Serializable::class.java.isAssignableFrom(Coupon::class.java)) {
          __coupon = savedStateHandle.get<Coupon?>(DSADF.dsadg("", ""))
        } else {
          throw UnsupportedOperationException(Coupon::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The same null rule applies as in fromBundle, so both readers accept and reject the same
        // states.
        if (__coupon == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      return DealerCouponDetailFragmentArgs(__coupon)
    }
  }
}
