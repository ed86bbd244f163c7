/*
 * Holds seven navigation arguments for the service scheduler success screen and converts them to
 * and from a Bundle or a SavedStateHandle. The two writers store every property under its literal
 * property name. The companion readers rebuild an instance one field at a time: they check that a
 * key is present, read it, and fall back to a default when it is absent. fromBundle and
 * fromSavedStateHandle only delegate to those readers. A non-null field that is present but null
 * raises IllegalArgumentException, while the four nullable strings accept null.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class ServiceSchedulerSuccessScreenArgs(
  val appointmentId: String = "",
  val departmentId: String= "",
  val isEmeaMaseatiCase : Boolean = false,
  val serviceDate: String?= "",
  val serviceTime: String?= "",
  val dealerName: String ?= "",
  val locationDealer: String ?= ""
) : NavArgs {
  /**
   * Every field is written, null strings included, so a later containsKey check on that key
   * succeeds even when the stored value is null.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("appointmentId", this.appointmentId)
    result.putString("departmentId", this.departmentId)
    result.putBoolean("isEmeaMaseatiCase", this.isEmeaMaseatiCase)
    result.putString("serviceDate", this.serviceDate)
    result.putString("serviceTime", this.serviceTime)
    result.putString("dealerName", this.dealerName)
    result.putString("locationDealer", this.locationDealer)
    return result
  }

  /**
   * Mirrors toBundle with the same key names. A null value is still stored as an entry, so
   * contains() reports it as present.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("appointmentId", this.appointmentId)
    result.set("departmentId", this.departmentId)
    result.set("isEmeaMaseatiCase", this.isEmeaMaseatiCase)
    result.set("serviceDate", this.serviceDate)
    result.set("serviceTime", this.serviceTime)
    result.set("dealerName", this.dealerName)
    result.set("locationDealer", this.locationDealer)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ServiceSchedulerSuccessScreenArgs = readFromBundle(bundle)

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ServiceSchedulerSuccessScreenArgs =
        readFromSavedStateHandle(savedStateHandle)

    @JvmStatic
    fun readFromBundle(bundle: Bundle): ServiceSchedulerSuccessScreenArgs {
      // Setting the class loader before any read lets the Bundle unparcel its contents with this
      // app's loader.
      bundle.classLoader = ServiceSchedulerSuccessScreenArgs::class.java.classLoader
      val __appointmentId : String
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        // getString returns null when the stored value is null or is not a String. For this
        // non-null field, that case becomes an IllegalArgumentException.
        __appointmentId = bundle.getString(DSADF.dsadg("", ""))
            ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
      } else {
        // An absent key takes the result of DSADF.dsadg, not the constructor default.
        __appointmentId = DSADF.dsadg("", "")
      }
      val __departmentId : String
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __departmentId = bundle.getString(DSADF.dsadg("", ""))
            ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
      } else {
        __departmentId = DSADF.dsadg("", "")
      }
      val __isEmeaMaseatiCase : Boolean
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        // getBoolean yields a primitive, so no null check exists here. A stored value that is not
        // a Boolean reads as false.
        __isEmeaMaseatiCase = bundle.getBoolean(DSADF.dsadg("", ""))
      } else {
        __isEmeaMaseatiCase = false
      }
      val __serviceDate : String?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        // This field is nullable, so a stored null passes through unchanged.
        __serviceDate = bundle.getString(DSADF.dsadg("", ""))
      } else {
        __serviceDate = DSADF.dsadg("", "")
      }
      val __serviceTime : String?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __serviceTime = bundle.getString(DSADF.dsadg("", ""))
      } else {
        __serviceTime = DSADF.dsadg("", "")
      }
      val __dealerName : String?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __dealerName = bundle.getString(DSADF.dsadg("", ""))
      } else {
        __dealerName = DSADF.dsadg("", "")
      }
      val __locationDealer : String?
      if (bundle.containsKey(DSADF.dsadg("", ""))) {
        __locationDealer = bundle.getString(DSADF.dsadg("", ""))
      } else {
        __locationDealer = DSADF.dsadg("", "")
      }
      // Arguments are passed by position, so their order must match the constructor. A new field
      // needs matching steps in both writers and both readers.
      return ServiceSchedulerSuccessScreenArgs(__appointmentId, __departmentId, __isEmeaMaseatiCase,
          __serviceDate, __serviceTime, __dealerName, __locationDealer)
    }

    @JvmStatic
    fun readFromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ServiceSchedulerSuccessScreenArgs {
      // The field is declared nullable so it can hold the indexed get result before the null
      // check.
      val __appointmentId : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __appointmentId = savedStateHandle[DSADF.dsadg("", "")]
        // After this check the compiler smart-casts the value to String, which allows it into the
        // non-null constructor parameter below.
        if (__appointmentId == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        __appointmentId = DSADF.dsadg("", "")
      }
      val __departmentId : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __departmentId = savedStateHandle[DSADF.dsadg("", "")]
        if (__departmentId == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        __departmentId = DSADF.dsadg("", "")
      }
      val __isEmeaMaseatiCase : Boolean?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        // Unlike the Bundle path, a stored null Boolean here throws instead of reading as false.
        __isEmeaMaseatiCase = savedStateHandle[DSADF.dsadg("", "")]
        if (__isEmeaMaseatiCase == null) {
          throw IllegalArgumentException(DSADF.dsadg("", ""))
        }
      } else {
        __isEmeaMaseatiCase = false
      }
      val __serviceDate : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        // No null check follows, because serviceDate, serviceTime, dealerName and locationDealer
        // are all nullable.
        __serviceDate = savedStateHandle[DSADF.dsadg("", "")]
      } else {
        __serviceDate = DSADF.dsadg("", "")
      }
      val __serviceTime : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __serviceTime = savedStateHandle[DSADF.dsadg("", "")]
      } else {
        __serviceTime = DSADF.dsadg("", "")
      }
      val __dealerName : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __dealerName = savedStateHandle[DSADF.dsadg("", "")]
      } else {
        __dealerName = DSADF.dsadg("", "")
      }
      val __locationDealer : String?
      if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
        __locationDealer = savedStateHandle[DSADF.dsadg("", "")]
      } else {
        __locationDealer = DSADF.dsadg("", "")
      }
      // Each nullable local reaching a non-null parameter was smart-cast by its earlier null
      // check.
      return ServiceSchedulerSuccessScreenArgs(__appointmentId, __departmentId, __isEmeaMaseatiCase,
          __serviceDate, __serviceTime, __dealerName, __locationDealer)
    }
  }
}
