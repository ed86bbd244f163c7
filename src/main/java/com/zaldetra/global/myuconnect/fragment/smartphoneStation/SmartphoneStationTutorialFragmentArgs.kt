/*
 * Holds one required vehicle code string as navigation arguments and converts it to and from a
 * Bundle or a SavedStateHandle. toBundle and toSavedStateHandle store it under the "vehicleCode"
 * key. fromBundle and fromSavedStateHandle read a key obtained from DSADF.dsadg and throw
 * IllegalArgumentException when that key is absent or its value is null.
 */
package com.zaldetra.global.myuconnect.fragment.smartphoneStation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class SmartphoneStationTutorialFragmentArgs(
    val vehicleCode: String
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("vehicleCode", this.vehicleCode)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("vehicleCode", this.vehicleCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmartphoneStationTutorialFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.setClassLoader(SmartphoneStationTutorialFragmentArgs::class.java.classLoader)
            val __vehicleCode : String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __vehicleCode = bundle.getString(DSADF.dsadg("", ""))
                // A key that is present but holds null is also rejected, because vehicleCode
                // cannot be null.
                if (__vehicleCode == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return SmartphoneStationTutorialFragmentArgs(__vehicleCode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SmartphoneStationTutorialFragmentArgs {
            val __vehicleCode : String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __vehicleCode = savedStateHandle[DSADF.dsadg("", "")]
                if (__vehicleCode == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                // A missing key fails here in the same way as in fromBundle.
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return SmartphoneStationTutorialFragmentArgs(__vehicleCode)
        }
    }
}
