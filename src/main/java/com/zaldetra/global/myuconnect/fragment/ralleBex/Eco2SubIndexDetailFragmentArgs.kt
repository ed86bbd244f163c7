/*
 * Holds three navigation arguments for a fragment (an Int, a nullable String and a TipType) and
 * converts them to and from a Bundle or a SavedStateHandle. The two to-methods write values under
 * literal keys. The companion from-methods read values through keys produced by DSADF.dsadg and
 * throw IllegalArgumentException when an entry is absent. In every method, TipType is treated as
 * Parcelable when its class implements Parcelable, otherwise as Serializable, and
 * UnsupportedOperationException is thrown if neither applies.
 */
package com.zaldetra.global.myuconnect.fragment.ralleBex

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.TipType
import com.xtn.seapsdk.DSADF
import java.io.Serializable

data class Eco2SubIndexDetailFragmentArgs(
  @JvmField
  val ecoSubIndexDetails: Int,
  @JvmField
  val ecoSubindexDetailsTitle: String?,
  @JvmField
  val ecoSubindexDetailsType: TipType
) : NavArgs {
  /**
   * The Parcelable test runs first, so a TipType implementing both interfaces is stored with
   * putParcelable. An enum TipType passes the Serializable test because Java enums implement
   * Serializable.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("ecoSubIndexDetails", this.ecoSubIndexDetails)
    // A null title is still written, so the key exists with a null value.
    result.putString("ecoSubindexDetailsTitle", this.ecoSubindexDetailsTitle)
    if (Parcelable::class.java.isAssignableFrom(TipType::class.java)) {
      result.putParcelable("ecoSubindexDetailsType", this.ecoSubindexDetailsType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TipType::class.java)) {
      result.putSerializable("ecoSubindexDetailsType", this.ecoSubindexDetailsType as
          Serializable)
    } else {
      throw UnsupportedOperationException(TipType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * This uses the same literal keys and the same Parcelable-first choice as toBundle, but stores
   * values through the SavedStateHandle set operator.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["ecoSubIndexDetails"] = this.ecoSubIndexDetails
    result["ecoSubindexDetailsTitle"] = this.ecoSubindexDetailsTitle
    if (Parcelable::class.java.isAssignableFrom(TipType::class.java)) {
      result["ecoSubindexDetailsType"] = this.ecoSubindexDetailsType as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(TipType::class.java)) {
      result["ecoSubindexDetailsType"] = this.ecoSubindexDetailsType as Serializable
    } else {
      throw UnsupportedOperationException(TipType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle): Eco2SubIndexDetailFragmentArgs {
      // Setting the class loader first lets the bundle unmarshal a TipType that is one of this
      // app's own Parcelable or Serializable classes.
      bundle.setClassLoader(Eco2SubIndexDetailFragmentArgs::class.java.classLoader)
      val __ecoSubIndexDetails : Int
      // getInt returns 0 for a missing key, so checking for the key first turns an absent value
      // into an exception rather than a silent 0.
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        __ecoSubIndexDetails = bundle.getInt(DSADF.dsadg("",""))
      } else {
        throw IllegalArgumentException(DSADF.dsadg("","")
            )
      }
      // The title may be null, but its key must exist. containsKey tells a stored null apart from
      // a missing entry.
      val __ecoSubindexDetailsTitle : String?
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        __ecoSubindexDetailsTitle = bundle.getString(DSADF.dsadg("",""))
      } else {
        throw IllegalArgumentException(DSADF.dsadg("","")
            )
      }
      if (!bundle.containsKey(DSADF.dsadg("",""))) {
        throw IllegalArgumentException(DSADF.dsadg("","")
            )
      }
      if (!Parcelable::class.java.isAssignableFrom(TipType::class.java) &&
          !Serializable::class.java.isAssignableFrom(TipType::class.java)) {
        throw UnsupportedOperationException(TipType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // bundle.get returns an untyped value that is cast to TipType?. A stored null falls to the
      // elvis operator and throws, so the constructor never receives null.
      val __ecoSubindexDetailsType = bundle.get(DSADF.dsadg("","")) as TipType?
          ?: throw IllegalArgumentException(DSADF.dsadg("",""))
      return Eco2SubIndexDetailFragmentArgs(__ecoSubIndexDetails, __ecoSubindexDetailsTitle, __ecoSubindexDetailsType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): Eco2SubIndexDetailFragmentArgs {
      // This is declared Int? because a handle lookup can yield null. The null check below throws
      // in that case, and smart casting then passes the value to the constructor as Int.
      val __ecoSubIndexDetails : Int?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        __ecoSubIndexDetails = savedStateHandle[DSADF.dsadg("","")]
        if (__ecoSubIndexDetails == null) {
          throw IllegalArgumentException(DSADF.dsadg("",""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("","")
            )
      }
      val __ecoSubindexDetailsTitle : String?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        // Unlike the Int, a null title is accepted once its key exists.
        __ecoSubindexDetailsTitle = savedStateHandle[DSADF.dsadg("","")]
      } else {
        throw IllegalArgumentException(DSADF.dsadg("","")
            )
      }
      if (!savedStateHandle.contains(DSADF.dsadg("",""))) {
        throw IllegalArgumentException(DSADF.dsadg("",""))
      }
      if (!Parcelable::class.java.isAssignableFrom(TipType::class.java) &&
          !Serializable::class.java.isAssignableFrom(TipType::class.java)) {
        throw UnsupportedOperationException(TipType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A null result throws through the elvis operator, just as in fromBundle.
      val __ecoSubindexDetailsType = savedStateHandle.get<TipType>(DSADF.dsadg("",""))
          ?: throw IllegalArgumentException(DSADF.dsadg("",""))
      return Eco2SubIndexDetailFragmentArgs(__ecoSubIndexDetails, __ecoSubindexDetailsTitle, __ecoSubindexDetailsType)
    }
  }
}
