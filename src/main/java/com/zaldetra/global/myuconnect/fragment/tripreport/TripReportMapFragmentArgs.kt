/*
 * Carries the trip id argument for the trip report map screen and converts it to and from a Bundle
 * or SavedStateHandle. The from* readers throw when the key is present but holds null, and use a
 * DSADF.dsadg value when the key is absent.
 */
package com.zaldetra.global.myuconnect.fragment.tripreport

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

/**
 * The constructor default is the literal "last".
 */
data class TripReportMapFragmentArgs(
    val tripId: String = "last"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("tripId", this.tripId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("tripId", this.tripId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TripReportMapFragmentArgs {
            // The class loader is set before reading so that values in the bundle can be unpacked.
            bundle.setClassLoader(TripReportMapFragmentArgs::class.java.classLoader)
            // The read key comes from DSADF.dsadg, while toBundle writes the literal "tripId".
            val tripId: String = if (bundle.containsKey(DSADF.dsadg("", ""))) {
                bundle.getString(DSADF.dsadg("", ""))
                    ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                // An absent key yields this value rather than the constructor default.
                DSADF.dsadg("", "")
            }
            return TripReportMapFragmentArgs(tripId = tripId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TripReportMapFragmentArgs {
            // This mirrors fromBundle for a SavedStateHandle, with the same null and absent rules.
            val tripId: String = if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                savedStateHandle.get<String>(DSADF.dsadg("", ""))
                    ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                DSADF.dsadg("", "")
            }
            return TripReportMapFragmentArgs(tripId = tripId)
        }
    }
}
