/*
 * Holds the navigation arguments for choosing a system: a required BPSystemsResponse plus an
 * editSystem flag that is false unless set. The instance methods write the response under
 * "systemsResponse" and the flag under "editSystem" into either a Bundle or a SavedStateHandle.
 * The companion readers reverse this and fail with IllegalArgumentException if the response entry
 * is missing or null. Storage form is chosen from the response's declared class: Parcelable first,
 * then Serializable, else UnsupportedOperationException.
 */
package com.zaldetra.global.myuconnect.fragment.telvibex

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.telvibex.BPSystemsResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class BPSelectSystemFragmentArgs(
        val systemsResponse: BPSystemsResponse,
        val editSystem: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Because Parcelable wins over Serializable here, a response class implementing both
        // interfaces always goes through putParcelable.
        if (Parcelable::class.java.isAssignableFrom(BPSystemsResponse::class.java)) {
            result.putParcelable("systemsResponse", this.systemsResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BPSystemsResponse::class.java)) {
            result.putSerializable("systemsResponse", this.systemsResponse as Serializable)
        } else {
            throw UnsupportedOperationException(BPSystemsResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // editSystem is written unconditionally, including the false case, so the key is never
        // left out.
        result.putBoolean("editSystem", this.editSystem)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(BPSystemsResponse::class.java)) {
            // The branch order matches toBundle, so a SavedStateHandle and a Bundle carry the
            // response as the same kind of value.
            result.set("systemsResponse", this.systemsResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BPSystemsResponse::class.java)) {
            result.set("systemsResponse", this.systemsResponse as Serializable)
        } else {
            throw UnsupportedOperationException(BPSystemsResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("editSystem", this.editSystem)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BPSelectSystemFragmentArgs {
            // The loader must be set before get, or unparcelling the app-defined response class
            // may fail.
            bundle.setClassLoader(BPSelectSystemFragmentArgs::class.java.classLoader)
            val systemsResponse: BPSystemsResponse?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                // This check only runs when the key is present; an absent key goes straight to the
                // IllegalArgumentException in the else branch.
                if (!Parcelable::class.java.isAssignableFrom(BPSystemsResponse::class.java) && !Serializable::class.java.isAssignableFrom(BPSystemsResponse::class.java)) {
                    throw UnsupportedOperationException(BPSystemsResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // The cast targets the nullable type, so a null entry is caught by the check
                // below, whereas an entry of an unrelated type throws ClassCastException here.
                systemsResponse = bundle.get(DSADF.dsadg("", "")) as BPSystemsResponse?
                if (systemsResponse == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            // When the flag key is missing, the result uses false; for example, a bundle with just
            // the response produces editSystem = false.
            return BPSelectSystemFragmentArgs(systemsResponse, if (bundle.containsKey(DSADF.dsadg("", ""))) bundle.getBoolean(DSADF.dsadg("", "")) else false)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BPSelectSystemFragmentArgs {
            val systemsResponse: BPSystemsResponse?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (!Parcelable::class.java.isAssignableFrom(BPSystemsResponse::class.java) && !Serializable::class.java.isAssignableFrom(BPSystemsResponse::class.java)) {
                    throw UnsupportedOperationException(BPSystemsResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // The value is read as Any and then narrowed with the same nullable cast used in
                // fromBundle.
                systemsResponse = savedStateHandle.get<Any>(DSADF.dsadg("", "")) as BPSystemsResponse?
                if (systemsResponse == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            val editSystem: Boolean
            // A present flag key that maps to null throws here, which is stricter than getBoolean
            // in fromBundle, where null reads as false.
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                val value = savedStateHandle.get<Any>(DSADF.dsadg("", "")) as Boolean?
                if (value == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }

                editSystem = value
            } else {
                // A missing flag means false, the same as the constructor default.
                editSystem = false
            }

            return BPSelectSystemFragmentArgs(systemsResponse, editSystem)
        }
    }
}
