/*
 * Carries the string array handed to the service detail screen through Android Navigation, in both
 * directions. toBundle and toSavedStateHandle store the array under "list". The companion's
 * fromBundle and fromSavedStateHandle read it back under the key returned by DSADF.dsadg. They
 * throw IllegalArgumentException when that key is absent or holds null, so a built instance always
 * holds a non-null array.
 */
package com.zaldetra.global.myuconnect.fragment.serviceandmaintenance

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

/**
 * Being a data class over an Array, equals and hashCode compare the array by reference, so two
 * instances with identical strings are not equal.
 */
data class ServiceAndMaintenanceServiceDetailFragmentArgs(
    val list: Array<String>
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putStringArray("list", this.list)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("list", this.list)
        return result
    }

    companion object ServiceDetailArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ServiceAndMaintenanceServiceDetailFragmentArgs {
            // The class loader is set first so that unparcelling the bundle's values resolves
            // against this module's classes.
            bundle.classLoader = ServiceAndMaintenanceServiceDetailFragmentArgs::class.java.classLoader
            val __list : Array<String>?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __list = bundle.getStringArray(DSADF.dsadg("", ""))
                // The key can be present yet yield null, either because null was stored or because
                // getStringArray returns null when the stored value is not a string array.
                if (__list == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return ServiceAndMaintenanceServiceDetailFragmentArgs(__list)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ServiceAndMaintenanceServiceDetailFragmentArgs {
            val __list : Array<String>?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // The generic get is unchecked; the value is cast to Array<String> only through
                // this assignment.
                __list = savedStateHandle[DSADF.dsadg("", "")]
                if (__list == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return ServiceAndMaintenanceServiceDetailFragmentArgs(__list)
        }
    }
}
