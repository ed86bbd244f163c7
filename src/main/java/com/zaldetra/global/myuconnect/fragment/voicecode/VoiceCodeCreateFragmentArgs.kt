/*
 * Carries the arguments for the voice-code creation screen and converts them to and from a Bundle
 * or a SavedStateHandle: a required VoiceCodeStatus and an optional ResetVoiceAuthorization.
 * toBundle and toSavedStateHandle choose how to store each value by checking at runtime whether
 * its type implements Parcelable or Serializable. fromBundle and fromSavedStateHandle look values
 * up under keys returned by DSADF.dsadg. They throw when the status is absent or null, and fall
 * back to null when the reset object is missing. A value written by one side reads back only if
 * both sides use the same keys.
 */
package com.zaldetra.global.myuconnect.fragment.voicecode

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.voicecode.ResetVoiceAuthorization
import com.xtn.seapsdk.DSADF
import java.io.Serializable

data class VoiceCodeCreateFragmentArgs(
    val status: VoiceCodeStatus,
    val resetObject: ResetVoiceAuthorization? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable. Enums are Serializable, so they pass the second check. Any other type ends
        // in UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
            result.putParcelable("status", status as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
            result.putSerializable("status", status as Serializable)
        } else {
            throw UnsupportedOperationException(VoiceCodeStatus::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike the status block, this has no else branch. If ResetVoiceAuthorization implemented
        // neither interface, nothing would be written and no error raised. A null resetObject is
        // still written under its key through the nullable cast.
        if (Parcelable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
            result.putParcelable("resetObject", this.resetObject as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
            result.putSerializable("resetObject", this.resetObject as Serializable?)
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same type dispatch and the same thrown error as toBundle, but stores through
        // SavedStateHandle.set instead of the typed Bundle putters.
        if (Parcelable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
            result.set("status", status as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
            result.set("status", status as Serializable)
        } else {
            throw UnsupportedOperationException(VoiceCodeStatus::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
            result.set("resetObject", this.resetObject as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
            result.set("resetObject", this.resetObject as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VoiceCodeCreateFragmentArgs {
            // The class loader is set before any read so that bundle.get can rebuild Parcelable
            // values whose classes belong to the app.
            bundle.classLoader = VoiceCodeCreateFragmentArgs::class.java.classLoader
            val __status : VoiceCodeStatus?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(VoiceCodeStatus::class.java) ||
                        Serializable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
                    // bundle.get returns the raw stored object, and the cast accepts null. A
                    // stored value of an unrelated type fails here with ClassCastException.
                    __status = bundle.get(DSADF.dsadg("", "")) as VoiceCodeStatus?
                } else {
                    throw UnsupportedOperationException(VoiceCodeStatus::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected in the same way as a missing
                // key. This means the returned args never carry a null status.
                if (__status == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __resetObject : ResetVoiceAuthorization?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java) ||
                        Serializable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
                    __resetObject = bundle.get(DSADF.dsadg("", "")) as ResetVoiceAuthorization?
                } else {
                    throw UnsupportedOperationException(ResetVoiceAuthorization::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing reset object becomes null, which matches the constructor default.
                __resetObject = null
            }
            return VoiceCodeCreateFragmentArgs(__status, __resetObject)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                VoiceCodeCreateFragmentArgs {
            val __status : VoiceCodeStatus?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {

                if (Parcelable::class.java.isAssignableFrom(VoiceCodeStatus::class.java) ||
                        Serializable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
                    // SavedStateHandle.get takes the type argument without checking it, so a
                    // mismatched value surfaces only when it is used later.
                    __status = savedStateHandle.get<VoiceCodeStatus?>(DSADF.dsadg("", ""))
                } else {
                    throw UnsupportedOperationException(VoiceCodeStatus::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__status == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __resetObject : ResetVoiceAuthorization?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java) ||
                        Serializable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
                    __resetObject =
                            savedStateHandle.get<ResetVoiceAuthorization?>(DSADF.dsadg("", ""))
                } else {
                    throw UnsupportedOperationException(ResetVoiceAuthorization::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __resetObject = null
            }
            // By this point __status has passed the null check above, so the smart cast allows it
            // to fill the non-null constructor parameter.
            return VoiceCodeCreateFragmentArgs(__status, __resetObject)
        }
    }
}
