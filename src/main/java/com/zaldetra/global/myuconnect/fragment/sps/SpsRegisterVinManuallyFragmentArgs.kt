/*
 * Holds the navigation arguments for the manual VIN registration screen: a required vehicle code
 * and an optional VIN. The values are written out with toBundle or toSavedStateHandle and read
 * back with fromBundle or fromSavedStateHandle. Both readers reject input that lacks a non-null
 * vehicle code, and both fall back to a null VIN when its key is absent.
 */
package com.zaldetra.global.myuconnect.fragment.sps

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

/**
 * The VIN defaults to null, so callers may pass only the vehicle code.
 */
data class SpsRegisterVinManuallyFragmentArgs(val vehicleCode:kotlin.String, val vin:kotlin.String? = null) :
        NavArgs {
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("vehicleCode", this.vehicleCode)
        bundle.putString("", this.vin)
        return bundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val handle = SavedStateHandle()
        handle.set("vehicleCode", this.vehicleCode)
        handle.set("", this.vin)
        return handle
    }

    override fun toString(): String {
        return "SpsRegisterVinManuallyFragmentArgs(vehicleCode=" + this.vehicleCode + "" + this.vin + ")"
    }

    override fun hashCode(): Int {
        // Example: vehicleCode "A" (hash 65) with a null VIN gives 65 * 31 + 0 = 2015. The equals
        // method below compares the same two fields, which keeps the two methods consistent.
        return this.vehicleCode.hashCode() * 31 + (this.vin?.hashCode() ?: 0)
    }

    override fun equals(who: Any?): Boolean {
        if (this === who) {
            return true
        } else if (who !is SpsRegisterVinManuallyFragmentArgs) {
            return false
        } else {
            if (this.vehicleCode != who.vehicleCode) {
                return false
            } else {
                return this.vin == who.vin
            }
        }
    }

    companion object {
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SpsRegisterVinManuallyFragmentArgs {
            // The vehicle code is checked twice. An absent key fails here, and a key that is
            // present but holds null fails in the check below; both cases throw
            // IllegalArgumentException.
            if (!savedStateHandle.contains(DSADF.dsadg("", ""))) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                val vehicleCode = savedStateHandle.get<String>(DSADF.dsadg("", ""))
                if (vehicleCode == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                } else {
                    val vin: String?
                    if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                        vin = savedStateHandle.get<String>(DSADF.dsadg("", ""))
                    } else {
                        vin = null
                    }

                    return SpsRegisterVinManuallyFragmentArgs(vehicleCode, vin)
                }
            }
        }

        @JvmStatic
        fun fromBundle(bundle: Bundle): SpsRegisterVinManuallyFragmentArgs {
            // The class loader is set before any read so the Bundle unparcels its contents with
            // this class's loader.
            bundle.setClassLoader(SpsRegisterVinManuallyFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey(DSADF.dsadg("", ""))) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                val vehicleCode = bundle.getString(DSADF.dsadg("", ""))
                if (vehicleCode == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                } else {
                    val vin: String?
                    if (bundle.containsKey(DSADF.dsadg("", ""))) {
                        vin = bundle.getString(DSADF.dsadg("", ""))
                    } else {
                        vin = null
                    }

                    return SpsRegisterVinManuallyFragmentArgs(vehicleCode, vin)
                }
            }
        }
    }
}
