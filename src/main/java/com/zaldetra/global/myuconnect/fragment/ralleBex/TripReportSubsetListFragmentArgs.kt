/*
 * Carries three navigation arguments (a start time, an end time and a title) and converts them to
 * and from a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write each field under
 * a literal key. The companion's fromBundle and fromSavedStateHandle read each field back under a
 * key returned by DSADF.dsadg. Both readers require every value to be present and non-null, and
 * throw IllegalArgumentException otherwise, so an instance is only built from complete input.
 */
package com.zaldetra.global.myuconnect.fragment.ralleBex

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class TripReportSubsetListFragmentArgs(
    val startTime : Long,
    val endTime : Long,
    val title : String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("startTime", this.startTime)
        result.putLong("endTime", this.endTime)
        result.putString("title", this.title)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("startTime", this.startTime)
        result.set("endTime", this.endTime)
        result.set("title", this.title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TripReportSubsetListFragmentArgs {
            // The class loader is set before any read, so the bundle unparcels its contents with
            // the loader that loaded this class.
            bundle.setClassLoader(TripReportSubsetListFragmentArgs::class.java.classLoader)
            val __startTime : Long
            // A missing key throws at once, not falling back to getLong's default of 0.
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __startTime = bundle.getLong(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __endTime : Long
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __endTime = bundle.getLong(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __title : String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __title = bundle.getString(DSADF.dsadg("", ""))
                // The key can be present yet mapped to null, so null is rejected separately from
                // absence.
                if (__title == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return TripReportSubsetListFragmentArgs(__startTime, __endTime, __title)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TripReportSubsetListFragmentArgs {
            // get returns a nullable, boxed Long, so presence and non-null are checked as two
            // steps.
            val __startTime : Long?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __startTime = savedStateHandle.get<Long>(DSADF.dsadg("", ""))
                if (__startTime == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __endTime : Long?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __endTime = savedStateHandle.get<Long>(DSADF.dsadg("", ""))
                if (__endTime == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __title : String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __title = savedStateHandle.get<String>(DSADF.dsadg("", ""))
                if (__title == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            // After the null checks, the nullable locals are smart-cast to the non-null
            // constructor parameter types.
            return TripReportSubsetListFragmentArgs(__startTime, __endTime, __title)
        }
    }
}
