/*
 * Carries eighteen navigation arguments and converts them between this typed object and the two
 * key-value containers the Navigation library uses, a Bundle and a SavedStateHandle. The two
 * writers, toBundle and toSavedStateHandle, store every property under its literal property name.
 * The companion readers, fromBundle and fromSavedStateHandle, look up each property under a key
 * returned by DSADF.dsadg and rebuild the object. An absent key never fails a read; it yields the
 * constructor default of null, false or 0. Typed arrays travel as Parcelable arrays and are cast
 * back element by element, while the date, advisor and transportation objects go as Parcelable or
 * Serializable depending on what their class implements.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.servicescheduler.Advisor
import com.zaldetra.global.myuconnect.model.servicescheduler.Option
import com.zaldetra.global.myuconnect.model.servicescheduler.ReminderItem
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceWithCommentItem
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceMaserati
import com.xtn.seapsdk.DSADF
import java.io.Serializable
import java.util.Date

/**
 * Every parameter has a default, so the class can be built with no arguments. Because this is a
 * data class, the generated equals and hashCode compare the Array properties by reference, not by
 * content: two instances holding equal but separate arrays are not equal.
 */
data class ServiceSchedulerReviewAndConfirmFragmentArgs(
  val mileage: String? = null,
  val drsServices: Array<ServiceWithCommentItem>? = null,
  val frsServices: Array<ServiceWithCommentItem>? = null,
  val repairServices: Array<ServiceWithCommentItem>? = null,
  val departmentId: String? = null,
  val appointmentDate: Date? = null,
  val appointmentAdvisorData: Advisor? = null,
  val appointmentTransportationData: Option? = null,
  val isNew: Boolean = false,
  val appointmentId: String? = null,
  val reminders: Array<ReminderItem>? = null,
  val phoneNumber: String? = null,
  val dateString: String? = null,
  val genericServices: Array<ServiceMaserati>? = null,
  val isModified: Boolean = false,
  val genericComments: String? = null,
  val licensePlate: String? = null,
  val slotId: Int = 0
) : NavArgs {
  /**
   * Suppresses the CAST_NEVER_SUCCEEDS warning for the casts in this method. The casts still run,
   * and an array whose runtime element type does not implement Parcelable throws
   * ClassCastException.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    // A null property is still written, as a null entry, so containsKey reports true for it on the
    // reading side.
    val result = Bundle()
    result.putString("mileage", this.mileage)
    // The cast only retypes the array reference, and a null array passes through as a null entry.
    result.putParcelableArray("drsServices", this.drsServices as Array<out Parcelable>?)
    result.putParcelableArray("frsServices", this.frsServices as Array<out Parcelable>?)
    result.putParcelableArray("repairServices", this.repairServices as Array<out Parcelable>?)
    result.putString("departmentId", this.departmentId)
    // java.util.Date implements Serializable but not Parcelable, so this test is false at runtime
    // and the date is stored through putSerializable in the else branch.
    if (Parcelable::class.java.isAssignableFrom(Date::class.java)) {
      result.putParcelable("appointmentDate", this.appointmentDate as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Date::class.java)) {
      result.putSerializable("appointmentDate", this.appointmentDate)
    }
    // If Advisor implements both interfaces, Parcelable wins. If it implements neither, nothing is
    // written under this key, and a reader then sees the key as absent and gets null.
    if (Parcelable::class.java.isAssignableFrom(Advisor::class.java)) {
      result.putParcelable("appointmentAdvisorData", this.appointmentAdvisorData as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Advisor::class.java)) {
      result.putSerializable("appointmentAdvisorData", this.appointmentAdvisorData as Serializable?)
    }
    // Same choice as for the advisor, applied to the transportation option.
    if (Parcelable::class.java.isAssignableFrom(Option::class.java)) {
      result.putParcelable("appointmentTransportationData", this.appointmentTransportationData as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Option::class.java)) {
      result.putSerializable("appointmentTransportationData", this.appointmentTransportationData as Serializable?)
    }
    // Primitive flags are always written, so a reader gets the stored value rather than the
    // default false.
    result.putBoolean("isNew", this.isNew)
    result.putString("appointmentId", this.appointmentId)
    result.putParcelableArray("reminders", this.reminders as Array<out Parcelable>?)
    result.putString("phoneNumber", this.phoneNumber)
    result.putString("dateString", this.dateString)
    // Stored through the same Parcelable-array cast as the other typed arrays, so its elements
    // must implement Parcelable.
    result.putParcelableArray("genericServices", this.genericServices as Array<out Parcelable>?)
    result.putBoolean("isModified", this.isModified)
    result.putString("genericComments", this.genericComments)
    result.putString("licensePlate", this.licensePlate)
    // slotId goes in as an int; the reader falls back to 0 only when this key is absent.
    result.putInt("slotId", this.slotId)
    return result
  }

  /**
   * Builds a fresh handle under the same literal keys as toBundle, but arrays are stored as they
   * are, without the Parcelable-array cast.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("mileage", this.mileage)
    result.set("drsServices", this.drsServices)
    result.set("frsServices", this.frsServices)
    result.set("repairServices", this.repairServices)
    result.set("departmentId", this.departmentId)
    // For Date the Serializable branch is taken, as in toBundle, so the value is stored cast to
    // Serializable.
    if (Parcelable::class.java.isAssignableFrom(Date::class.java)) {
      result.set("appointmentDate", this.appointmentDate as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Date::class.java)) {
      result.set("appointmentDate", this.appointmentDate as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(Advisor::class.java)) {
      result.set("appointmentAdvisorData", this.appointmentAdvisorData as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Advisor::class.java)) {
      result.set("appointmentAdvisorData", this.appointmentAdvisorData as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(Option::class.java)) {
      result.set("appointmentTransportationData", this.appointmentTransportationData as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Option::class.java)) {
      result.set("appointmentTransportationData", this.appointmentTransportationData as Serializable?)
    }
    // The flags and slotId are boxed when stored, which matters to fromSavedStateHandle, where
    // reading them back as null is an error.
    result.set("isNew", this.isNew)
    result.set("appointmentId", this.appointmentId)
    result.set("reminders", this.reminders)
    result.set("phoneNumber", this.phoneNumber)
    result.set("dateString", this.dateString)
    result.set("genericServices", this.genericServices)
    result.set("isModified", this.isModified)
    result.set("genericComments", this.genericComments)
    result.set("licensePlate", this.licensePlate)
    result.set("slotId", this.slotId)
    return result
  }

  /**
   * Readers that rebuild the arguments. Each property follows the same shape: test the key, take
   * the default if it is absent, otherwise read and cast the stored value.
   */
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ServiceSchedulerReviewAndConfirmFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal the app's own Parcelable classes;
      // without it, a Bundle that came through a Parcel may fail to find them when an array or
      // object is read.
      bundle.classLoader = ServiceSchedulerReviewAndConfirmFragmentArgs::class.java.classLoader
      // Key strings here come from DSADF.dsadg rather than literals, so each lookup depends on
      // what that call returns.
      val __mileage : String?
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        __mileage = bundle.getString(DSADF.dsadg("",""))
      } else {
        __mileage = null
      }
      val __drsServices : Array<ServiceWithCommentItem>?
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        // getParcelableArray yields Parcelable[]; a present key that maps to null leaves the
        // property null rather than an empty array.
        val __array = bundle.getParcelableArray(DSADF.dsadg("",""))
        if (__array != null) {
          // map casts each element and toTypedArray builds a new typed array; for example, a
          // stored array of two items gives a new Array<ServiceWithCommentItem> of two, an empty
          // one gives an empty array, and any element of another type throws ClassCastException.
          __drsServices = __array.map { it as ServiceWithCommentItem }.toTypedArray()
        } else {
          __drsServices = null
        }
      } else {
        __drsServices = null
      }
      val __frsServices : Array<ServiceWithCommentItem>?
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        val __array = bundle.getParcelableArray(DSADF.dsadg("",""))
        if (__array != null) {
          __frsServices = __array.map { it as ServiceWithCommentItem }.toTypedArray()
        } else {
          __frsServices = null
        }
      } else {
        __frsServices = null
      }
      val __repairServices : Array<ServiceWithCommentItem>?
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        val __array = bundle.getParcelableArray(DSADF.dsadg("",""))
        if (__array != null) {
          __repairServices = __array.map { it as ServiceWithCommentItem }.toTypedArray()
        } else {
          __repairServices = null
        }
      } else {
        __repairServices = null
      }
      val __departmentId : String?
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        __departmentId = bundle.getString(DSADF.dsadg("",""))
      } else {
        __departmentId = null
      }
      val __appointmentDate : Date?
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        // Date is Serializable, so for it this condition holds and the
        // UnsupportedOperationException branch is not reached. bundle.get returns the stored
        // object untyped, and the cast to Date? throws ClassCastException if another type was
        // stored.
        if (Parcelable::class.java.isAssignableFrom(Date::class.java) ||
            Serializable::class.java.isAssignableFrom(Date::class.java)) {
          __appointmentDate = bundle.get(DSADF.dsadg("","")) as Date?
        } else {
          throw UnsupportedOperationException(Date::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __appointmentDate = null
      }
      val __appointmentAdvisorData : Advisor?
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        // The exception fires only when the key is present and Advisor implements neither
        // interface; an absent key skips the check and gives null.
        if (Parcelable::class.java.isAssignableFrom(Advisor::class.java) ||
            Serializable::class.java.isAssignableFrom(Advisor::class.java)) {
          __appointmentAdvisorData = bundle.get(DSADF.dsadg("",""))
              as Advisor?
        } else {
          throw UnsupportedOperationException(Advisor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __appointmentAdvisorData = null
      }
      val __appointmentTransportationData : Option?
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        // Same guard as for the advisor, here for the transportation option.
        if (Parcelable::class.java.isAssignableFrom(Option::class.java) ||
            Serializable::class.java.isAssignableFrom(Option::class.java)) {
          __appointmentTransportationData = bundle.get(DSADF.dsadg("",""))
              as Option?
        } else {
          throw UnsupportedOperationException(Option::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __appointmentTransportationData = null
      }
      val __isNew : Boolean
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        // Bundle.getBoolean returns false when the stored value is null or not a Boolean, so in
        // those cases this path gives the same result as an absent key.
        __isNew = bundle.getBoolean(DSADF.dsadg("",""))
      } else {
        __isNew = false
      }
      val __appointmentId : String?
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        __appointmentId = bundle.getString(DSADF.dsadg("",""))
      } else {
        __appointmentId = null
      }
      val __reminders : Array<ReminderItem>?
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        val __array = bundle.getParcelableArray(DSADF.dsadg("",""))
        if (__array != null) {
          // Reminders are rebuilt with the same per-element cast, so any element that is not a
          // ReminderItem throws ClassCastException.
          __reminders = __array.map { it as ReminderItem }.toTypedArray()
        } else {
          __reminders = null
        }
      } else {
        __reminders = null
      }
      val __phoneNumber : String?
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        __phoneNumber = bundle.getString(DSADF.dsadg("",""))
      } else {
        __phoneNumber = null
      }
      val __dateString : String?
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        __dateString = bundle.getString(DSADF.dsadg("",""))
      } else {
        __dateString = null
      }
      val __genericServices : Array<ServiceMaserati>?
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        // The generic services array follows the same path as the other arrays: null stays null,
        // and each element is cast to the target type.
        val __array = bundle.getParcelableArray(DSADF.dsadg("",""))
        if (__array != null) {
          __genericServices = __array.map { it as ServiceMaserati }.toTypedArray()
        } else {
          __genericServices = null
        }
      } else {
        __genericServices = null
      }
      val __isModified : Boolean
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        // Same getBoolean fallback to false as isNew.
        __isModified = bundle.getBoolean(DSADF.dsadg("",""))
      } else {
        __isModified = false
      }
      val __genericComments : String?
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        __genericComments = bundle.getString(DSADF.dsadg("",""))
      } else {
        __genericComments = null
      }
      val __licensePlate : String?
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        __licensePlate = bundle.getString(DSADF.dsadg("",""))
      } else {
        __licensePlate = null
      }
      val __slotId : Int
      if (bundle.containsKey(DSADF.dsadg("",""))) {
        // Bundle.getInt returns 0 for a null or non-int value, which matches the absent-key
        // default.
        __slotId = bundle.getInt(DSADF.dsadg("",""))
      } else {
        __slotId = 0
      }
      // Arguments are passed by position in constructor order, so reordering the constructor
      // parameters would silently swap same-typed values such as the String properties.
      return ServiceSchedulerReviewAndConfirmFragmentArgs(__mileage, __drsServices, __frsServices,
          __repairServices, __departmentId, __appointmentDate, __appointmentAdvisorData,
          __appointmentTransportationData, __isNew, __appointmentId, __reminders, __phoneNumber,
          __dateString, __genericServices, __isModified, __genericComments, __licensePlate, __slotId)
    }

    /**
     * Mirrors fromBundle over a SavedStateHandle. It does not need a class loader, and it treats a
     * null value stored for a primitive property as an error.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ServiceSchedulerReviewAndConfirmFragmentArgs {
      val __mileage : String?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        __mileage = savedStateHandle.get<String?>(DSADF.dsadg("",""))
      } else {
        __mileage = null
      }
      val __drsServices : Array<ServiceWithCommentItem>?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        // The handle's typed get is unchecked, so a wrong element type shows up as
        // ClassCastException at the latest in the per-element cast below.
        val __array = savedStateHandle.get<Array<Parcelable>?>(DSADF.dsadg("",""))
        if (__array != null) {
          __drsServices = __array.map { it as ServiceWithCommentItem }.toTypedArray()
        } else {
          __drsServices = null
        }
      } else {
        __drsServices = null
      }
      val __frsServices : Array<ServiceWithCommentItem>?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        val __array = savedStateHandle.get<Array<Parcelable>?>(DSADF.dsadg("",""))
        if (__array != null) {
          __frsServices = __array.map { it as ServiceWithCommentItem }.toTypedArray()
        } else {
          __frsServices = null
        }
      } else {
        __frsServices = null
      }
      val __repairServices : Array<ServiceWithCommentItem>?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        val __array = savedStateHandle.get<Array<Parcelable>?>(DSADF.dsadg("",""))
        if (__array != null) {
          __repairServices = __array.map { it as ServiceWithCommentItem }.toTypedArray()
        } else {
          __repairServices = null
        }
      } else {
        __repairServices = null
      }
      val __departmentId : String?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        __departmentId = savedStateHandle.get<String?>(DSADF.dsadg("",""))
      } else {
        __departmentId = null
      }
      val __appointmentDate : Date?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        if (Parcelable::class.java.isAssignableFrom(Date::class.java) ||
            Serializable::class.java.isAssignableFrom(Date::class.java)) {
          // get<Date?> returns the stored value. For Date the guard always passes, so only a
          // present key with a non-Date value can fail, with ClassCastException.
          __appointmentDate = savedStateHandle.get<Date?>(DSADF.dsadg("",""))
        } else {
          throw UnsupportedOperationException(Date::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __appointmentDate = null
      }
      val __appointmentAdvisorData : Advisor?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        if (Parcelable::class.java.isAssignableFrom(Advisor::class.java) ||
            Serializable::class.java.isAssignableFrom(Advisor::class.java)) {
          __appointmentAdvisorData = savedStateHandle.get<Advisor?>(DSADF.dsadg("",""))
        } else {
          throw UnsupportedOperationException(Advisor::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __appointmentAdvisorData = null
      }
      val __appointmentTransportationData : Option?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        if (Parcelable::class.java.isAssignableFrom(Option::class.java) ||
            Serializable::class.java.isAssignableFrom(Option::class.java)) {
          __appointmentTransportationData = savedStateHandle.get<Option?>(DSADF.dsadg("",""))
        } else {
          throw UnsupportedOperationException(Option::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __appointmentTransportationData = null
      }
      // Declared nullable so that a present key holding null can be detected. For example, a
      // handle with the key mapped to null throws IllegalArgumentException, while a handle without
      // the key gives false.
      val __isNew : Boolean?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        __isNew = savedStateHandle.get<Boolean?>(DSADF.dsadg("",""))
        if (__isNew == null) {
          // The exception message is the string returned by DSADF.dsadg.
          throw IllegalArgumentException(DSADF.dsadg("",""))
        }
      } else {
        __isNew = false
      }
      val __appointmentId : String?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        __appointmentId = savedStateHandle.get<String?>(DSADF.dsadg("",""))
      } else {
        __appointmentId = null
      }
      val __reminders : Array<ReminderItem>?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        val __array = savedStateHandle.get<Array<Parcelable>?>(DSADF.dsadg("",""))
        if (__array != null) {
          __reminders = __array.map { it as ReminderItem }.toTypedArray()
        } else {
          __reminders = null
        }
      } else {
        __reminders = null
      }
      val __phoneNumber : String?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        __phoneNumber = savedStateHandle.get<String?>(DSADF.dsadg("",""))
      } else {
        __phoneNumber = null
      }
      val __dateString : String?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        __dateString = savedStateHandle.get<String?>(DSADF.dsadg("",""))
      } else {
        __dateString = null
      }
      val __genericServices : Array<ServiceMaserati>?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        val __array = savedStateHandle.get<Array<Parcelable>?>(DSADF.dsadg("",""))
        if (__array != null) {
          __genericServices = __array.map { it as ServiceMaserati }.toTypedArray()
        } else {
          __genericServices = null
        }
      } else {
        __genericServices = null
      }
      val __isModified : Boolean?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        // Same rule as isNew: a stored null throws IllegalArgumentException, and an absent key
        // means false.
        __isModified = savedStateHandle.get<Boolean?>(DSADF.dsadg("",""))
        if (__isModified == null) {
          throw IllegalArgumentException(DSADF.dsadg("",""))
        }
      } else {
        __isModified = false
      }
      val __genericComments : String?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        __genericComments = savedStateHandle.get<String?>(DSADF.dsadg("",""))
      } else {
        __genericComments = null
      }
      val __licensePlate : String?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        __licensePlate = savedStateHandle.get<String?>(DSADF.dsadg("",""))
      } else {
        __licensePlate = null
      }
      val __slotId : Int?
      if (savedStateHandle.contains(DSADF.dsadg("",""))) {
        // A present key holding null throws below; an absent key gives 0. After the null check,
        // the smart cast lets this Int? be passed to the Int constructor parameter.
        __slotId = savedStateHandle.get<Int?>(DSADF.dsadg("",""))
        if (__slotId == null) {
          throw IllegalArgumentException(DSADF.dsadg("",""))
        }
      } else {
        __slotId = 0
      }
      // __isNew, __isModified and __slotId are smart-cast to non-null here, because each branch
      // either assigned a non-null value or threw.
      return ServiceSchedulerReviewAndConfirmFragmentArgs(__mileage, __drsServices, __frsServices,
          __repairServices, __departmentId, __appointmentDate, __appointmentAdvisorData,
          __appointmentTransportationData, __isNew, __appointmentId, __reminders, __phoneNumber,
          __dateString, __genericServices, __isModified, __genericComments, __licensePlate, __slotId)
    }
  }
}
