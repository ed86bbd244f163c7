/*
 * Carries the arguments for a navigation destination: a required BPDevicesResponse and an
 * editPhone flag that defaults to false. toBundle and toSavedStateHandle write both values under
 * the keys "devicesResponse" and "editPhone". The companion's fromBundle and fromSavedStateHandle
 * rebuild an instance from those containers. The response is stored as Parcelable when its class
 * implements that interface, otherwise as Serializable, and otherwise the call throws
 * UnsupportedOperationException. The readers throw IllegalArgumentException when the response
 * entry is absent or null, and use false when the flag entry is absent.
 */
package com.zaldetra.global.myuconnect.fragment.telvibex

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.telvibex.BPDevicesResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class BPSelectPhoneFragmentArgs(
        val devicesResponse: BPDevicesResponse,
        val editPhone: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a class implementing both is written with
        // putParcelable; the test looks at the declared class, not at the runtime object.
        if (Parcelable::class.java.isAssignableFrom(BPDevicesResponse::class.java)) {
            result.putParcelable("devicesResponse", this.devicesResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BPDevicesResponse::class.java)) {
            result.putSerializable("devicesResponse", this.devicesResponse as Serializable)
        } else {
            throw UnsupportedOperationException(BPDevicesResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flag is always written, so a bundle built here holds two entries even when editPhone
        // is false.
        result.putBoolean("editPhone", this.editPhone)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(BPDevicesResponse::class.java)) {
            // This uses the same type order as toBundle, so both containers store the response in
            // the same form.
            result.set("devicesResponse", this.devicesResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BPDevicesResponse::class.java)) {
            result.set("devicesResponse", this.devicesResponse as Serializable)
        } else {
            throw UnsupportedOperationException(BPDevicesResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("editPhone", this.editPhone)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BPSelectPhoneFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel the response
            // class from this app's classes.
            bundle.setClassLoader(BPSelectPhoneFragmentArgs::class.java.classLoader)
            val devicesResponse: BPDevicesResponse?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                // The type check runs only once the entry is known to exist, so a missing entry
                // fails with IllegalArgumentException instead.
                if (!Parcelable::class.java.isAssignableFrom(BPDevicesResponse::class.java) && !Serializable::class.java.isAssignableFrom(BPDevicesResponse::class.java)) {
                    throw UnsupportedOperationException(BPDevicesResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // bundle.get returns Any?; the nullable cast lets a stored null reach the explicit
                // null check below, while a value of another type throws ClassCastException.
                devicesResponse = bundle.get(DSADF.dsadg("", "")) as BPDevicesResponse?
                if (devicesResponse == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            // The flag is optional. For example, a bundle holding only the response yields
            // editPhone = false. getBoolean also gives false for a null entry.
            return BPSelectPhoneFragmentArgs(devicesResponse, if (bundle.containsKey(DSADF.dsadg("", ""))) bundle.getBoolean(DSADF.dsadg("", "")) else false)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BPSelectPhoneFragmentArgs {
            val devicesResponse: BPDevicesResponse?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (!Parcelable::class.java.isAssignableFrom(BPDevicesResponse::class.java) && !Serializable::class.java.isAssignableFrom(BPDevicesResponse::class.java)) {
                    throw UnsupportedOperationException(BPDevicesResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // The handle's value is cast the same way as in fromBundle; no class loader step
                // happens here.
                devicesResponse = savedStateHandle.get<Any>(DSADF.dsadg("", "")) as BPDevicesResponse?
                if (devicesResponse == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            val editPhone: Boolean
            // Unlike fromBundle, a flag entry that is present but null is rejected with
            // IllegalArgumentException rather than read as false.
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                val value = savedStateHandle.get<Any>(DSADF.dsadg("", "")) as Boolean?
                if (value == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }

                editPhone = value
            } else {
                // An absent flag falls back to false, matching the constructor default.
                editPhone = false
            }

            return BPSelectPhoneFragmentArgs(devicesResponse, editPhone)
        }
    }
}
