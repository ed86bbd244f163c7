/*
 * Holds the single isNew navigation argument of the type fragment, false by default, and converts
 * it to and from a Bundle or a SavedStateHandle.
 */
package com.zaldetra.global.myuconnect.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class ScheduleV2TypeFragmentArgs(
    val isNew: Boolean = false
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isNew", this.isNew)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["isNew"] = this.isNew
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScheduleV2TypeFragmentArgs {
            // Sets the class loader before any read, so the bundle unparcels its contents with
            // this class's loader.
            bundle.setClassLoader(ScheduleV2TypeFragmentArgs::class.java.classLoader)
            val __isNew: Boolean
            // Reads the flag only when the key from DSADF.dsadg is present; a missing key yields
            // false rather than an error.
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __isNew = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                __isNew = false
            }
            return ScheduleV2TypeFragmentArgs(__isNew)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ScheduleV2TypeFragmentArgs {
            val __isNew: Boolean?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __isNew = savedStateHandle.get<Boolean>(DSADF.dsadg("", ""))
                // A key that is present but holds null is rejected with IllegalArgumentException,
                // since isNew is a non-null Boolean.
                if (__isNew == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                __isNew = false
            }
            return ScheduleV2TypeFragmentArgs(__isNew)
        }
    }
}
