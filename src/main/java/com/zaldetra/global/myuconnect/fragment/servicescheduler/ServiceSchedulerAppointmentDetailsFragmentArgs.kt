/*
 * Holds the arguments for a service appointment details screen and converts them to and from a
 * Bundle and a SavedStateHandle. The class carries two required strings, mileage and
 * genericComments, plus eight optional values whose defaults are null, false or 0. toBundle and
 * toSavedStateHandle write every field under a key named after it. The two companion factories
 * read each field back, reject a missing or null required value with IllegalArgumentException, and
 * use the constructor default when an optional key is absent. Arrays are read as plain Parcelable
 * arrays and cast element by element to the item type.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceWithCommentItem
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceMaserati
import com.xtn.seapsdk.DSADF

data class ServiceSchedulerAppointmentDetailsFragmentArgs(
  val mileage: String,
  val genericComments: String,
  val drsServices: Array<ServiceWithCommentItem>? = null,
  val frsServices: Array<ServiceWithCommentItem>? = null,
  val repairServices: Array<ServiceWithCommentItem>? = null,
  val update: Boolean = false,
  val genericServices: Array<ServiceMaserati>? = null,
  val phoneNumber: String? = null,
  val licensePlate: String? = null,
  val slotId: Int = 0,
) : NavArgs {
  /**
   * Writes all ten fields, including null ones, so every key is present in the result even when
   * its value is null.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("mileage", this.mileage)
    // The service arrays go in as Parcelable arrays, so their element types must implement
    // Parcelable for this call to compile and for the Bundle to be parcelled.
    result.putParcelableArray("drsServices", this.drsServices)
    result.putParcelableArray("frsServices", this.frsServices)
    result.putParcelableArray("repairServices", this.repairServices)
    result.putBoolean("update", this.update)
    result.putParcelableArray("genericServices", this.genericServices)
    result.putString("phoneNumber", this.phoneNumber)
    result.putString("genericComments", this.genericComments)
    result.putString("licensePlate", this.licensePlate)
    result.putInt("slotId", this.slotId)
    return result
  }

  /**
   * Stores the same ten values as toBundle; null fields are kept as null entries rather than left
   * out.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["mileage"] = this.mileage
    result["drsServices"] = this.drsServices
    result["frsServices"] = this.frsServices
    result["repairServices"] = this.repairServices
    result["update"] = this.update
    result["genericServices"] = this.genericServices
    result["phoneNumber"] = this.phoneNumber
    result["genericComments"] = this.genericComments
    result["licensePlate"] = this.licensePlate
    result["slotId"] = this.slotId
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ServiceSchedulerAppointmentDetailsFragmentArgs {
      // Setting the class loader before any read lets the Bundle unparcel the app's own item
      // classes. Without it, a Bundle restored from a parcel may fail to find those classes when
      // the arrays are read.
      bundle.setClassLoader(ServiceSchedulerAppointmentDetailsFragmentArgs::class.java.getClassLoader())
      // mileage is required: an absent key and a key mapped to null both end in
      // IllegalArgumentException, so the value passed on is never null.
      val __mileage : String?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __mileage = bundle.getString(DSADF.dsadg("", ""))
        if (__mileage == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      val __drsServices : Array<ServiceWithCommentItem>?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        // The safe-call chain keeps a present-but-null array as null. Otherwise each element is
        // cast, so a Parcelable array of two items becomes a two-element typed array, and an empty
        // one stays empty. An element of another type throws ClassCastException.
        val __array =
            bundle.getParcelableArray(DSADF.dsadg("", ""))?.map {
                it as ServiceWithCommentItem
            }?.toTypedArray()
        __drsServices = __array
      } else {
        __drsServices = null
      }
      val __frsServices : Array<ServiceWithCommentItem>?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        val __array =
            bundle.getParcelableArray(DSADF.dsadg("", ""))?.map {
                it as ServiceWithCommentItem
            }?.toTypedArray()
        __frsServices = __array
      } else {
        __frsServices = null
      }
      val __repairServices : Array<ServiceWithCommentItem>?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        val __array =
            bundle.getParcelableArray(DSADF.dsadg("", ""))?.map {
                it as ServiceWithCommentItem
            }?.toTypedArray()
        __repairServices = __array
      } else {
        __repairServices = null
      }
      val __update : Boolean
      // getBoolean gives the stored flag. An absent key gives false, the same as the constructor
      // default.
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __update = bundle.getBoolean(DSADF.dsadg("", ""))
      } else {
        __update = false
      }
      val __genericServices : Array<ServiceMaserati>?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        val __array =
            bundle.getParcelableArray(DSADF.dsadg("", ""))?.map {
                it as ServiceMaserati
            }?.toTypedArray()
        __genericServices = __array
      } else {
        __genericServices = null
      }
      // phoneNumber is optional: an absent key and a stored null both give null, and neither
      // throws.
      val __phoneNumber : String?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __phoneNumber = bundle.getString(DSADF.dsadg("", ""))
      } else {
        __phoneNumber = null
      }
      // genericComments follows the same required-value rule as mileage, even though it is
      // declared second in the constructor and read later here.
      val __genericComments : String?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __genericComments = bundle.getString(DSADF.dsadg("", ""))
        if (__genericComments == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      val __licensePlate : String?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __licensePlate = bundle.getString(DSADF.dsadg("", ""))
      } else {
        __licensePlate = null
      }
      val __slotId : Int
      // An absent slotId falls back to 0, which matches the constructor default.
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __slotId = bundle.getInt(DSADF.dsadg("", ""))
      } else {
        __slotId = 0
      }
      // The arguments are passed by position in declaration order, so reordering the constructor
      // parameters requires the same change here and in fromSavedStateHandle.
      return ServiceSchedulerAppointmentDetailsFragmentArgs(__mileage, __genericComments,
          __drsServices, __frsServices, __repairServices, __update, __genericServices, __phoneNumber,
          __licensePlate, __slotId)
    }

    /**
     * Unlike fromBundle, this sets no class loader and reads typed values with get. Here update
     * and slotId are also rejected when their key is present but holds null.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ServiceSchedulerAppointmentDetailsFragmentArgs {
      val __mileage : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __mileage = savedStateHandle[DSADF.dsadg("", "")]
        if (__mileage == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      val __drsServices : Array<ServiceWithCommentItem>?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        val __array : Array<ServiceWithCommentItem>? =
            savedStateHandle.get<Array<Parcelable>>(DSADF.dsadg("", ""))?.map {
                it as ServiceWithCommentItem
            }?.toTypedArray<ServiceWithCommentItem>()
        __drsServices = __array
      } else {
        __drsServices = null
      }
      val __frsServices : Array<ServiceWithCommentItem>?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        val __array : Array<ServiceWithCommentItem>? =
            savedStateHandle.get<Array<Parcelable>>(DSADF.dsadg("", ""))?.map {
                it as ServiceWithCommentItem
            }?.toTypedArray<ServiceWithCommentItem>()
        __frsServices = __array
      } else {
        __frsServices = null
      }
      val __repairServices : Array<ServiceWithCommentItem>?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        val __array : Array<ServiceWithCommentItem>? =
            savedStateHandle.get<Array<Parcelable>>(DSADF.dsadg("", ""))?.map {
                it as ServiceWithCommentItem
            }?.toTypedArray<ServiceWithCommentItem>()
        __repairServices = __array
      } else {
        __repairServices = null
      }
      // The flag is declared nullable so that a key present with a null value can be detected and
      // rejected. A missing key still yields false.
      val __update : Boolean?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __update = savedStateHandle[DSADF.dsadg("", "")]
        if (__update == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        __update = false
      }
      val __genericServices : Array<ServiceMaserati>?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        val __array : Array<ServiceMaserati>? =
            savedStateHandle.get<Array<Parcelable>>(DSADF.dsadg("", ""))?.map {
                it as ServiceMaserati
            }?.toTypedArray<ServiceMaserati>()
        __genericServices = __array
      } else {
        __genericServices = null
      }
      // phoneNumber, like licensePlate, accepts a stored null without complaint.
      val __phoneNumber : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __phoneNumber = savedStateHandle[DSADF.dsadg("", "")]
      } else {
        __phoneNumber = null
      }
      val __genericComments : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __genericComments = savedStateHandle[DSADF.dsadg("", "")]
        if (__genericComments == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        throw IllegalArgumentException(DSADF.dsadg("", ""))
      }
      val __licensePlate : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __licensePlate = savedStateHandle[DSADF.dsadg("", "")]
      } else {
        __licensePlate = null
      }
      // Like update, slotId is nullable here only to catch a present-but-null entry. After the
      // check it is smart-cast to Int for the constructor call.
      val __slotId : Int?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __slotId = savedStateHandle[DSADF.dsadg("", "")]
        if (__slotId == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        __slotId = 0
      }
      // By this point mileage, genericComments, update and slotId have each passed their null
      // checks, so they are smart-cast to non-null types.
      return ServiceSchedulerAppointmentDetailsFragmentArgs(__mileage, __genericComments,
          __drsServices, __frsServices, __repairServices, __update, __genericServices, __phoneNumber,
          __licensePlate, __slotId)
    }
  }
}
