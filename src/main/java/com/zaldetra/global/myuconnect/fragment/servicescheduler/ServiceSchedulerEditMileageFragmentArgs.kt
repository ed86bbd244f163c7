/*
 * Holds the four optional navigation arguments for the edit-mileage screen: three nullable strings
 * and an integer slot id. It converts them to and from a Bundle or a SavedStateHandle. toBundle
 * and toSavedStateHandle write every field under literal keys. The two companion factories look
 * each key up through DSADF.dsadg and fall back to null or zero when that key is absent.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

/**
 * The defaults of null and 0 are the same fallbacks the factories use for missing keys, so an
 * empty Bundle yields an all-default instance.
 */
data class ServiceSchedulerEditMileageFragmentArgs(
    val mileage: String? = null,
    val phoneNumber: String? = null,
    val licensePlate: String? = null,
    val slotId: Int = 0
) : NavArgs {
    /**
     * Null strings are still put, so each key is present in the result even when its value is
     * null.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("mileage", this.mileage)
        result.putString("phoneNumber", this.phoneNumber)
        result.putString("licensePlate", this.licensePlate)
        result.putInt("slotId", this.slotId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["mileage"] = this.mileage
        result["phoneNumber"] = this.phoneNumber
        result["licensePlate"] = this.licensePlate
        result["slotId"] = this.slotId
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ServiceSchedulerEditMileageFragmentArgs {
            var mileage: String?
            var phoneNumber: String?
            var licensePlate: String?
            var slotId: Int
            // The class loader is set before the first read, because a Bundle unparcels its
            // contents lazily on first access.
            bundle.setClassLoader(ServiceSchedulerEditMileageFragmentArgs::class.java.classLoader)
            // An absent key gives null, and a present key holding null also gives null from
            // getString.
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                mileage = bundle.getString(DSADF.dsadg("", ""))
            } else {
                mileage = null
            }
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                phoneNumber = bundle.getString(DSADF.dsadg("", ""))
            } else {
                phoneNumber = null
            }
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                licensePlate = bundle.getString(DSADF.dsadg("", ""))
            } else {
                licensePlate = null
            }
            // An absent key gives 0, which matches the constructor default.
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                slotId = bundle.getInt(DSADF.dsadg("", ""))
            } else {
                slotId = 0
            }
            return ServiceSchedulerEditMileageFragmentArgs(mileage, phoneNumber, licensePlate, slotId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ServiceSchedulerEditMileageFragmentArgs {
            var mileage: String?
            var phoneNumber: String?
            var licensePlate: String?
            var slotId: Int
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                mileage = savedStateHandle[DSADF.dsadg("", "")]
            } else {
                mileage = null
            }
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                phoneNumber = savedStateHandle[DSADF.dsadg("", "")]
            } else {
                phoneNumber = null
            }
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                licensePlate = savedStateHandle[DSADF.dsadg("", "")]
            } else {
                licensePlate = null
            }
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // slotId is a non-null Int, so a present key holding null throws
                // IllegalArgumentException instead of defaulting. A missing key still gives 0.
                slotId = savedStateHandle.get<Int>(DSADF.dsadg("", "")) ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                slotId = 0
            }
            return ServiceSchedulerEditMileageFragmentArgs(mileage, phoneNumber, licensePlate, slotId)
        }
    }
}
