/*
 * Carries one optional GetJeepWaveInfo between navigation destinations by writing it into a Bundle
 * or SavedStateHandle and reading it back through the companion factories. On each side, the
 * storage path is chosen at runtime by checking which of Parcelable or Serializable
 * GetJeepWaveInfo implements. On reading, a missing entry gives args with a null jeepWaveInfo
 * instead of an error.
 */
package com.zaldetra.global.myuconnect.fragment.serviceandmaintenance

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.jeepwave.GetJeepWaveInfo
import com.xtn.seapsdk.DSADF
import java.io.Serializable

data class JeepWaveCustomerCareFragmentArgs(
    val jeepWaveInfo: GetJeepWaveInfo? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable. A type that implements neither leaves the bundle empty.
        if (Parcelable::class.java.isAssignableFrom(GetJeepWaveInfo::class.java)) {
            // The nullable cast keeps a null jeepWaveInfo as null, so the key is still written,
            // with a null value.
            result.putParcelable("jeepWaveInfo", this.jeepWaveInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GetJeepWaveInfo::class.java)) {
            result.putSerializable("jeepWaveInfo", this.jeepWaveInfo as Serializable?)
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // This uses the same Parcelable-before-Serializable order as toBundle, so both outputs
        // store the value the same way.
        if (Parcelable::class.java.isAssignableFrom(GetJeepWaveInfo::class.java)) {
            result.set("jeepWaveInfo", this.jeepWaveInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GetJeepWaveInfo::class.java)) {
            result.set("jeepWaveInfo", this.jeepWaveInfo as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JeepWaveCustomerCareFragmentArgs {
            // The class loader is set before any read so that the bundle can rebuild a parcelled
            // GetJeepWaveInfo from this app's classes.
            bundle.classLoader = JeepWaveCustomerCareFragmentArgs::class.java.classLoader
            val __jeepWaveInfo : GetJeepWaveInfo?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                // Only the type's interfaces are checked here. The stored object is then cast
                // directly, so an object of another type under the key fails with
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(GetJeepWaveInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(GetJeepWaveInfo::class.java)) {
                    __jeepWaveInfo = bundle.get(DSADF.dsadg("", "")) as GetJeepWaveInfo?
                } else {
                    throw UnsupportedOperationException(GetJeepWaveInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key is not an error; it gives the same null as the constructor
                // default.
                __jeepWaveInfo = null
            }
            return JeepWaveCustomerCareFragmentArgs(__jeepWaveInfo)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): JeepWaveCustomerCareFragmentArgs {
            val __jeepWaveInfo : GetJeepWaveInfo?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(GetJeepWaveInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(GetJeepWaveInfo::class.java)) {
                    __jeepWaveInfo = savedStateHandle.get<GetJeepWaveInfo?>(DSADF.dsadg("", ""))
                } else {
                    throw UnsupportedOperationException(GetJeepWaveInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __jeepWaveInfo = null
            }
            return JeepWaveCustomerCareFragmentArgs(__jeepWaveInfo)
        }
    }
}
