/*
 * Holds the single required dealer argument for DealerDetailsContainerFragment and converts it to
 * and from a Bundle or a SavedStateHandle. Writing stores myDealer under "myDealer" and picks the
 * Parcelable or Serializable path by checking GetMyDealerResponse's class at runtime. It throws
 * UnsupportedOperationException if the class is neither. Reading checks for a key, casts the
 * stored value back, and throws IllegalArgumentException when the key is absent or its value is
 * null, so a successful read never yields a null dealer.
 */
package com.zaldetra.global.myuconnect.fragment.dealer

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class DealerDetailsContainerFragmentArgs(
  val myDealer: GetMyDealerResponse
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(GetMyDealerResponse::class.java)) {
      result.putParcelable("myDealer", this.myDealer as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GetMyDealerResponse::class.java)) {
      result.putSerializable("myDealer", this.myDealer as Serializable)
    } else {
      throw UnsupportedOperationException(GetMyDealerResponse::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * This uses the same key and the same type choice as toBundle, so either form can be read back
   * by the matching factory method.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(GetMyDealerResponse::class.java)) {
      result.set("myDealer", this.myDealer as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(GetMyDealerResponse::class.java)) {
      result.set("myDealer", this.myDealer as Serializable)
    } else {
      throw UnsupportedOperationException(GetMyDealerResponse::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DealerDetailsContainerFragmentArgs {
      // The class loader is set before reading so that the app's own dealer class can be
      // unmarshalled from the bundle.
      bundle.setClassLoader(DealerDetailsContainerFragmentArgs::class.java.classLoader)
      val __myDealer : GetMyDealerResponse?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        if (Parcelable::class.java.isAssignableFrom(GetMyDealerResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(GetMyDealerResponse::class.java)) {
          // The untyped value from bundle.get is cast to the nullable dealer type, so a stored
          // value of another type fails here with ClassCastException.
          __myDealer = bundle.get(DSADF.dsadg("", "")) as GetMyDealerResponse?
        } else {
          throw UnsupportedOperationException(GetMyDealerResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but maps to null is rejected in the same way as a missing key.
        if (__myDealer == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      // Both failure paths have already thrown, so the constructor always receives a non-null
      // dealer.
      return DealerDetailsContainerFragmentArgs(__myDealer)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        DealerDetailsContainerFragmentArgs {
      val __myDealer : GetMyDealerResponse?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        if (Parcelable::class.java.isAssignableFrom(GetMyDealerResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(GetMyDealerResponse::class.java)) {
          __myDealer = savedStateHandle.get<GetMyDealerResponse?>(DSADF.dsadg("", ""))
        } else {
          throw UnsupportedOperationException(GetMyDealerResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // As in fromBundle, a null stored value is treated like a missing entry.
        if (__myDealer == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      return DealerDetailsContainerFragmentArgs(__myDealer)
    }
  }
}
