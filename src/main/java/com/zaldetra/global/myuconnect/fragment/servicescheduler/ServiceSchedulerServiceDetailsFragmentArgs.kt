/*
 * Carries the arguments for a service-details screen between navigation destinations. toBundle and
 * toSavedStateHandle write each property under a fixed string key. The companion's fromBundle and
 * fromSavedStateHandle rebuild an instance by checking each key that DSADF.dsadg returns. When a
 * key is absent they fall back to the constructor defaults. Mileage is the only required argument,
 * and both readers throw IllegalArgumentException when its key is missing.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceMaserati
import com.xtn.seapsdk.DSADF

/**
 * Mileage is the only property without a default, so callers must pass it explicitly, though the
 * value itself may be null.
 */
data class ServiceSchedulerServiceDetailsFragmentArgs(
  val mileage: String?,
  val update: Boolean = false,
  val phoneNumber: String? = null,
  val licensePlate: String? = null,
  val slotId: Int = 0,
  val genericServices: Array<ServiceMaserati>? = null,
  val genericComments: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("mileage", this.mileage)
    result.putBoolean("update", this.update)
    result.putString("phoneNumber", this.phoneNumber)
    result.putString("licensePlate", this.licensePlate)
    result.putInt("slotId", this.slotId)
    // putParcelableArray also accepts null, so a null array is still stored under its key; the
    // readers test key presence, not value presence.
    result.putParcelableArray("genericServices", this.genericServices)
    result.putString("genericComments", this.genericComments)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("mileage", this.mileage)
    result.set("update", this.update)
    result.set("phoneNumber", this.phoneNumber)
    result.set("licensePlate", this.licensePlate)
    result.set("slotId", this.slotId)
    result.set("genericServices", this.genericServices)
    result.set("genericComments", this.genericComments)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ServiceSchedulerServiceDetailsFragmentArgs {
      // The class loader is set before any read so the ServiceMaserati elements can be unparcelled
      // from the app's classes.
      bundle.setClassLoader(ServiceSchedulerServiceDetailsFragmentArgs::class.java.getClassLoader())
      val __mileage : String?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __mileage = bundle.getString(DSADF.dsadg("", ""))
      } else {
        // A missing mileage key throws because the constructor gives it no default, but a key that
        // is present with a null value is accepted.
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      val __update : Boolean
      // A missing boolean or int key yields the constructor defaults, false and 0, so a round trip
      // through an empty bundle matches a default-constructed instance.
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __update = bundle.getBoolean(DSADF.dsadg("", ""))
      } else {
        __update = false
      }
      val __phoneNumber : String?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __phoneNumber = bundle.getString(DSADF.dsadg("", ""))
      } else {
        __phoneNumber = null
      }
      val __licensePlate : String?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __licensePlate = bundle.getString(DSADF.dsadg("", ""))
      } else {
        __licensePlate = null
      }
      val __slotId : Int
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __slotId = bundle.getInt(DSADF.dsadg("", ""))
      } else {
        __slotId = 0
      }
      val __genericServices : Array<ServiceMaserati>?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        val __array = bundle.getParcelableArray(DSADF.dsadg("", ""))
        // getParcelableArray returns Array<Parcelable>, so each element is cast to
        // ServiceMaserati. An element of any other type throws ClassCastException, and a null
        // array stays null.
        __genericServices = __array?.map { it as ServiceMaserati }?.toTypedArray()
      } else {
        __genericServices = null
      }
      val __genericComments : String?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __genericComments = bundle.getString(DSADF.dsadg("", ""))
      } else {
        __genericComments = null
      }
      return ServiceSchedulerServiceDetailsFragmentArgs(__mileage, __update, __phoneNumber, __licensePlate, __slotId, __genericServices, __genericComments)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ServiceSchedulerServiceDetailsFragmentArgs {
      val __mileage : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __mileage = savedStateHandle[DSADF.dsadg("", "")]
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      val __update : Boolean?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __update = savedStateHandle[DSADF.dsadg("", "")]
        // A handle can hold a key whose value is null. For the non-null update, a null value
        // throws instead of falling back to false, whereas an absent key does fall back.
        if (__update == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        __update = false
      }
      val __phoneNumber : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __phoneNumber = savedStateHandle[DSADF.dsadg("", "")]
      } else {
        __phoneNumber = null
      }
      val __licensePlate : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __licensePlate = savedStateHandle[DSADF.dsadg("", "")]
      } else {
        __licensePlate = null
      }
      val __slotId : Int?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __slotId = savedStateHandle[DSADF.dsadg("", "")]
        // The same rule applies to slotId: a stored null throws, and only a missing key gives 0.
        if (__slotId == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        __slotId = 0
      }
      val __genericServices : Array<ServiceMaserati>?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        // The array is read as Parcelable and cast element by element, matching the cast in
        // fromBundle.
        val __array = savedStateHandle.get<Array<Parcelable>>(DSADF.dsadg("", ""))
        __genericServices = __array?.map { it as ServiceMaserati }?.toTypedArray()
      } else {
        __genericServices = null
      }
      val __genericComments : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __genericComments = savedStateHandle[DSADF.dsadg("", "")]
      } else {
        __genericComments = null
      }
      // By here __update and __slotId are smart-cast to non-null, since each null branch above has
      // already thrown.
      return ServiceSchedulerServiceDetailsFragmentArgs(__mileage, __update, __phoneNumber, __licensePlate, __slotId, __genericServices, __genericComments)
    }
  }
}
