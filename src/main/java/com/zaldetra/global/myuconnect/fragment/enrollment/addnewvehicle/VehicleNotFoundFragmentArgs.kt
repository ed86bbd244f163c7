/*
 * Carries one non-null vin string to a fragment as navigation arguments. toBundle and
 * toSavedStateHandle write it into a fresh container. The companion's fromBundle and
 * fromSavedStateHandle read it back and throw IllegalArgumentException when the value is absent or
 * null, so a missing vin fails when the arguments are built rather than later.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class VehicleNotFoundFragmentArgs(
    val vin: String
) : NavArgs {
        fun toBundle(): Bundle {
        val __result = Bundle()
        // Writes vin under a literal key, while the readers look the key up through DSADF.dsadg.
        __result.putString(
                "",
                this.vin
        )
        return __result
    }

        fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set(
                "",
                this.vin
        )
        return __result
    }

    companion object  {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VehicleNotFoundFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel its contents.
            bundle.setClassLoader(VehicleNotFoundFragmentArgs::class.java.classLoader)
            val __vin : String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __vin = bundle.getString(DSADF.dsadg("", ""))
                // A key that is present but holds null is rejected just like a missing key.
                if (__vin == null) {
                    throw IllegalArgumentException(DSADF.dsadg(
                            "",
                            ""
                    ))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return VehicleNotFoundFragmentArgs(
                    __vin
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                VehicleNotFoundFragmentArgs {
            val __vin : String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // Applies the same presence and null checks as fromBundle, but to the saved state
                // handle.
                __vin = savedStateHandle.get<String?>(DSADF.dsadg("", ""))
                if (__vin == null) {
                    throw IllegalArgumentException(DSADF.dsadg(
                            "",
                            ""
                    ))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return VehicleNotFoundFragmentArgs(
                    __vin
            )
        }
    }
}
