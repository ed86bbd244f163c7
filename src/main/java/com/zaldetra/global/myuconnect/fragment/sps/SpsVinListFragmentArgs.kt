/*
 * Carries the single required vehicle code for the VIN list screen and converts it to and from a
 * Bundle or a SavedStateHandle. The two readers throw IllegalArgumentException when the code's key
 * is absent or its value is null, so a constructed instance always has a non-null code.
 */
package com.zaldetra.global.myuconnect.fragment.sps

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class SpsVinListFragmentArgs(val vehicleCode:kotlin.String) : NavArgs {
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("vehicleCode", this.vehicleCode)
        return bundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val handle = SavedStateHandle()
        handle.set("vehicleCode", this.vehicleCode)
        return handle
    }

    override fun toString(): String {
        return "SpsVinListFragmentArgs(vehicleCode=" + this.vehicleCode + ")"
    }

    /**
     * The hash is just the code's hash, for example "A" gives 65. That stays consistent with
     * equals, which compares only vehicleCode.
     */
    override fun hashCode(): Int {
        return this.vehicleCode.hashCode()
    }

    override fun equals(who: Any?): Boolean {
        if (this === who) {
            return true
        } else if (who !is SpsVinListFragmentArgs) {
            return false
        } else {
            return this.vehicleCode == who.vehicleCode
        }
    }

    companion object {
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SpsVinListFragmentArgs {
            // An absent key fails here. A present key holding null passes this check and is
            // rejected by the null check below.
            if (!savedStateHandle.contains(DSADF.dsadg("", ""))) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                val vehicleCode = savedStateHandle.get<String>(DSADF.dsadg("", ""))
                if (vehicleCode == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                } else {
                    return SpsVinListFragmentArgs(vehicleCode)
                }
            }
        }

        @JvmStatic
        fun fromBundle(bundle: Bundle): SpsVinListFragmentArgs {
            // The class loader is set before reading, as in the manual-registration arguments
            // class.
            bundle.setClassLoader(SpsVinListFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey(DSADF.dsadg("", ""))) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                val vehicleCode = bundle.getString(DSADF.dsadg("", ""))
                // getString returns null both for a null value and for a value of another type,
                // and both cases end in the same exception.
                if (vehicleCode == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                } else {
                    return SpsVinListFragmentArgs(vehicleCode)
                }
            }
        }
    }
}
