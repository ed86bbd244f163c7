/*
 * Carries one optional string argument, topolinoScannedVin, between navigation destinations and
 * converts it to and from a Bundle or a SavedStateHandle. The to-methods write the value under a
 * fixed key. The companion's from-methods rebuild an instance and fall back to the DSADF.dsadg
 * value when their key is absent.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addTopolinoVehicle

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class AddTopolinoVinManuallyFragmentArgs
public constructor(
    public val topolinoScannedVin: String? = ""
) : NavArgs {
    // The value is stored even when it is null, because putString accepts a null string, so a null
    // VIN comes back as null.
    public fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("topolinoScannedVin", this.topolinoScannedVin)
        return result
    }

    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("topolinoScannedVin", this.topolinoScannedVin)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): AddTopolinoVinManuallyFragmentArgs {
            // The loader is set before any read, so unparcelling resolves classes through this
            // class's loader.
            bundle.setClassLoader(AddTopolinoVinManuallyFragmentArgs::class.java.classLoader)
            val __topolinoScannedVin : String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __topolinoScannedVin = bundle.getString(DSADF.dsadg("", ""))
            } else {
                __topolinoScannedVin = DSADF.dsadg("", "")
            }
            return AddTopolinoVinManuallyFragmentArgs(__topolinoScannedVin)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AddTopolinoVinManuallyFragmentArgs {
            val __topolinoScannedVin : String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __topolinoScannedVin = savedStateHandle.get<String?>(DSADF.dsadg("", ""))
            } else {
                __topolinoScannedVin = DSADF.dsadg("", "")
            }
            return AddTopolinoVinManuallyFragmentArgs(__topolinoScannedVin)
        }
    }
}
