/*
 * Carries an array of MaintenanceAncillaryResponse parcelables to the tips dialog through Android
 * Navigation. The writers store it under "ancillaries". The companion's readers fetch it under the
 * key returned by DSADF.dsadg and copy each element into a correctly typed array. A missing or
 * null value raises IllegalArgumentException.
 */
package com.zaldetra.global.myuconnect.fragment.serviceandmaintenance

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.servicescheduler.MaintenanceAncillaryResponse
import com.xtn.seapsdk.DSADF

data class ServiceAndMaintenanceTipsDialogFragmentArgs(
    val ancillaries: Array<MaintenanceAncillaryResponse>
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("ancillaries", this.ancillaries)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("ancillaries", this.ancillaries)
        return result
    }

    companion object TipsDialogArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ServiceAndMaintenanceTipsDialogFragmentArgs {
            // Without this loader, unparcelling the app-defined MaintenanceAncillaryResponse
            // elements can fail to find their class.
            bundle.classLoader = ServiceAndMaintenanceTipsDialogFragmentArgs::class.java.classLoader
            val __ancillaries : Array<MaintenanceAncillaryResponse>?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                @Suppress("UNCHECKED_CAST")
                val __array = bundle.getParcelableArray(DSADF.dsadg("", ""))
                if (__array != null) {
                    // The fetched array's runtime type is Parcelable[], so it cannot be cast
                    // whole. Each element is cast into a new typed array instead, e.g. 3
                    // parcelables give a 3-element Array<MaintenanceAncillaryResponse>. An element
                    // of any other type throws ClassCastException.
                    __ancillaries = Array(__array.size) { __array[it] as MaintenanceAncillaryResponse }
                } else {
                    __ancillaries = null
                }
                // This is reached as null only when the stored array itself was null.
                if (__ancillaries == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return ServiceAndMaintenanceTipsDialogFragmentArgs(__ancillaries)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ServiceAndMaintenanceTipsDialogFragmentArgs {
            val __ancillaries : Array<MaintenanceAncillaryResponse>?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                @Suppress("UNCHECKED_CAST")
                val __array = savedStateHandle.get<Array<Parcelable>?>(DSADF.dsadg("", ""))
                if (__array != null) {
                    __ancillaries = Array(__array.size) { __array[it] as MaintenanceAncillaryResponse }
                } else {
                    __ancillaries = null
                }
                if (__ancillaries == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return ServiceAndMaintenanceTipsDialogFragmentArgs(__ancillaries)
        }
    }
}
