/*
 * Holds the one required otpCase navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle. Writing chooses Parcelable or Serializable storage from NOTIF_PREFERENCE's
 * class. Reading requires the key to be present and its value to be non-null, and throws
 * IllegalArgumentException otherwise. A type that is neither Parcelable nor Serializable fails
 * both ways with UnsupportedOperationException.
 */
package com.zaldetra.global.myuconnect.fragment.voicecode

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.NOTIF_PREFERENCE
import com.xtn.seapsdk.DSADF
import java.io.Serializable

data class VoiceCodeForgotFragmentArgs(
    val otpCase: NOTIF_PREFERENCE
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type that implements both is stored as
        // Parcelable. The test depends only on the class, so every call takes the same branch.
        if (Parcelable::class.java.isAssignableFrom(NOTIF_PREFERENCE::class.java)) {
            result.putParcelable("" , this.otpCase as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NOTIF_PREFERENCE::class.java)) {
            // An enum type reaches this branch, since Java enums implement Serializable.
            result.putSerializable("" , this.otpCase as Serializable)
        } else {
            throw UnsupportedOperationException(NOTIF_PREFERENCE::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle, with the same type branches and failure, but writes into a new
     * SavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(NOTIF_PREFERENCE::class.java)) {
            result.set("" , this.otpCase as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NOTIF_PREFERENCE::class.java)) {
            result.set("" , this.otpCase as Serializable)
        } else {
            throw UnsupportedOperationException(NOTIF_PREFERENCE::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VoiceCodeForgotFragmentArgs {
            // The class loader is set before any read so the stored value's class can be resolved
            // when the bundle is unmarshalled.
            bundle.classLoader = VoiceCodeForgotFragmentArgs::class.java.classLoader
            val __otpCase : NOTIF_PREFERENCE?
            if (bundle.containsKey(DSADF.dsadg("", "")) ) {
                if (Parcelable::class.java.isAssignableFrom(NOTIF_PREFERENCE::class.java) ||
                        Serializable::class.java.isAssignableFrom(NOTIF_PREFERENCE::class.java)) {
                    __otpCase = bundle.get(DSADF.dsadg("", "")) as NOTIF_PREFERENCE?
                    if (__otpCase == null) {
                        throw IllegalArgumentException(DSADF.dsadg("", ""))
                    }
                } else {
                    throw UnsupportedOperationException(NOTIF_PREFERENCE::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key also throws, so otpCase has no default value.
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return VoiceCodeForgotFragmentArgs(__otpCase)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VoiceCodeForgotFragmentArgs {
            val __otpCase : NOTIF_PREFERENCE?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(NOTIF_PREFERENCE::class.java) ||
                        Serializable::class.java.isAssignableFrom(NOTIF_PREFERENCE::class.java)) {
                    __otpCase = savedStateHandle.get<NOTIF_PREFERENCE?>(DSADF.dsadg("", ""))
                    if (__otpCase == null) {
                        throw IllegalArgumentException(DSADF.dsadg("", ""))
                    }
                } else {
                    throw UnsupportedOperationException(NOTIF_PREFERENCE::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return VoiceCodeForgotFragmentArgs(__otpCase)
        }

    }
}
