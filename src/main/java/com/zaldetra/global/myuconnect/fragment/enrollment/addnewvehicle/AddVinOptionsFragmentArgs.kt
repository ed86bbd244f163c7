/*
 * Carries the single isTopolino navigation flag, which defaults to false, and converts it to and
 * from a Bundle or a SavedStateHandle. The to-methods write the flag under the literal key
 * "isTopolino", while the from-methods look it up under keys produced by DSADF.dsadg. When the key
 * is absent, the from-methods fall back to false.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class AddVinOptionsFragmentArgs(
    val isTopolino: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isTopolino", this.isTopolino)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isTopolino", this.isTopolino)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddVinOptionsFragmentArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.setClassLoader(AddVinOptionsFragmentArgs::class.java.classLoader)
            val __isTopolino : Boolean
            // A missing key yields false rather than an error, matching the constructor default.
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __isTopolino = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                __isTopolino = false
            }
            return AddVinOptionsFragmentArgs(__isTopolino)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddVinOptionsFragmentArgs {
            // Nullable because SavedStateHandle lookups return null when the stored value is null
            // or of another type.
            val __isTopolino : Boolean?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __isTopolino = savedStateHandle[DSADF.dsadg("", "")]
                // A key that is present but holds null is rejected with an exception instead of
                // falling back to false.
                if (__isTopolino == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                __isTopolino = false
            }
            return AddVinOptionsFragmentArgs(__isTopolino)
        }
    }
}
