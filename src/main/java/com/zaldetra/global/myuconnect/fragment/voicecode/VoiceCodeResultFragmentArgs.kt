/*
 * Holds the three navigation arguments for a voice-code result screen and converts them to and
 * from a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write each field under a
 * literal key, and pick Parcelable or Serializable storage by checking the declared class at
 * runtime. fromBundle and fromSavedStateHandle pass straight to the parse methods. Those read the
 * values back under keys returned by DSADF.dsadg and rebuild the instance. result and retryStatus
 * are required, so a missing key or a stored null throws IllegalArgumentException, while
 * resetObject is optional and falls back to null.
 */
package com.zaldetra.global.myuconnect.fragment.voicecode

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.voicecode.ResetVoiceAuthorization
import com.xtn.seapsdk.DSADF
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * result and retryStatus must be non-null. resetObject defaults to null, so callers may omit it.
 */
data class VoiceCodeResultFragmentArgs(
        val result: VoiceCodeResult,
        val retryStatus: VoiceCodeStatus,
        val resetObject: ResetVoiceAuthorization? = null
) : NavArgs {
    /**
     * The local Bundle named result shadows the property, which is why the fields are read through
     * this. Parcelable is checked before Serializable, so a class implementing both is stored as
     * Parcelable. An enum takes the Serializable branch because java.lang.Enum implements
     * Serializable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(VoiceCodeResult::class.java)) {
            result.putParcelable("result", this.result as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VoiceCodeResult::class.java)) {
            result.putSerializable("result", this.result as Serializable)
        } else {
            // This branch is reached only when the class implements neither interface. It aborts
            // the whole conversion before later keys are written.
            throw UnsupportedOperationException(VoiceCodeResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (Parcelable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
            result.putParcelable("retryStatus", this.retryStatus as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
            result.putSerializable("retryStatus", this.retryStatus as Serializable)
        } else {
            throw UnsupportedOperationException(VoiceCodeStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // The nullable casts let a null resetObject be stored as a null value under its key. If
        // the class implemented neither interface, the key would not be written at all and no
        // exception would be thrown, unlike the two required fields.
        if (Parcelable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
            result.putParcelable("resetObject", this.resetObject as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
            result.putSerializable("resetObject", this.resetObject as Serializable?)
        }

        return result
    }

    /**
     * Uses the same keys and the same Parcelable-then-Serializable order as toBundle, but stores
     * into a new SavedStateHandle. A round trip through either container therefore sees the same
     * key layout.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(VoiceCodeResult::class.java)) {
            result.set("result", this.result as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VoiceCodeResult::class.java)) {
            result.set("result", this.result as Serializable)
        } else {
            throw UnsupportedOperationException(VoiceCodeResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (Parcelable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
            result.set("retryStatus", this.retryStatus as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
            result.set("retryStatus", this.retryStatus as Serializable)
        } else {
            throw UnsupportedOperationException(VoiceCodeStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (Parcelable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
            // As in toBundle, a null resetObject is stored explicitly, so contains reports the key
            // as present with a null value.
            result.set("resetObject", this.resetObject as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
            result.set("resetObject", this.resetObject as Serializable?)
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VoiceCodeResultFragmentArgs {
            // The explicit Companion path calls parseBundle, so both entry points share one
            // validation flow.
            return VoiceCodeResultFragmentArgs.Companion.parseBundle(bundle)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VoiceCodeResultFragmentArgs {
            // Shares parseSavedStateHandle's validation, so both entry points reject input the
            // same way.
            return VoiceCodeResultFragmentArgs.Companion.parseSavedStateHandle(savedStateHandle)
        }

        @JvmStatic
        fun parseBundle(bundle: Bundle): VoiceCodeResultFragmentArgs {
            // Bundle unmarshals stored Parcelable and Serializable objects with its class loader.
            // Setting the loader of this class lets the app's own types be resolved when the
            // bundle came from a parcel.
            bundle.classLoader = VoiceCodeResultFragmentArgs::class.java.classLoader
            // The key check comes first, so an absent required entry throws
            // IllegalArgumentException before any type check or read.
            if (!bundle.containsKey(DSADF.dsadg("", ""))) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else if (!Parcelable::class.java.isAssignableFrom(VoiceCodeResult::class.java) && !Serializable::class.java.isAssignableFrom(VoiceCodeResult::class.java)) {
                throw UnsupportedOperationException(VoiceCodeResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // Bundle.get returns Any?, so the cast is to the nullable type. A stored value of
                // a different class throws ClassCastException here rather than
                // IllegalArgumentException.
                val resultValue = bundle.get(DSADF.dsadg("", "")) as VoiceCodeResult?
                if (resultValue == null) {
                    // A key that is present but holds null is rejected the same way as a missing
                    // key.
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                } else {
                    val result = resultValue as VoiceCodeResult
                    if (!bundle.containsKey(DSADF.dsadg("", ""))) {
                        throw IllegalArgumentException(DSADF.dsadg("", ""))
                    } else if (!Parcelable::class.java.isAssignableFrom(VoiceCodeStatus::class.java) && !Serializable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
                        throw UnsupportedOperationException(VoiceCodeStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    } else {
                        // retryStatus follows the same steps as result: presence check, type
                        // check, read, then null rejection. For example, a bundle with a valid
                        // result but no status entry fails at the presence check above.
                        val statusValue = bundle.get(DSADF.dsadg("", "")) as VoiceCodeStatus?
                        if (statusValue == null) {
                            throw IllegalArgumentException(DSADF.dsadg("", ""))
                        } else {
                            val retryStatus = statusValue as VoiceCodeStatus
                            var resetObject: ResetVoiceAuthorization?
                            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                                if (!Parcelable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java) && !Serializable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
                                    throw UnsupportedOperationException(ResetVoiceAuthorization::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                                }

                                resetObject = bundle.get(DSADF.dsadg("", "")) as ResetVoiceAuthorization?
                            } else {
                                resetObject = null
                            }

                            // Only reached once both required values are non-null, so the
                            // constructor's non-null parameters are satisfied.
                            return VoiceCodeResultFragmentArgs(result, retryStatus, resetObject as ResetVoiceAuthorization?)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun parseSavedStateHandle(savedStateHandle: SavedStateHandle): VoiceCodeResultFragmentArgs {
            // Mirrors parseBundle, except there is no class loader step because SavedStateHandle
            // is queried directly with contains and get.
            if (!savedStateHandle.contains(DSADF.dsadg("", ""))) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else if (!Parcelable::class.java.isAssignableFrom(VoiceCodeResult::class.java) && !Serializable::class.java.isAssignableFrom(VoiceCodeResult::class.java)) {
                throw UnsupportedOperationException(VoiceCodeResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // get<Any> returns the raw stored object, and the nullable cast accepts a stored
                // null so the next check can reject it with IllegalArgumentException.
                val resultValue = savedStateHandle.get<Any>(DSADF.dsadg("", "")) as VoiceCodeResult?
                if (resultValue == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                } else {
                    val result = resultValue as VoiceCodeResult
                    if (!savedStateHandle.contains(DSADF.dsadg("", ""))) {
                        throw IllegalArgumentException(DSADF.dsadg("", ""))
                    } else if (!Parcelable::class.java.isAssignableFrom(VoiceCodeStatus::class.java) && !Serializable::class.java.isAssignableFrom(VoiceCodeStatus::class.java)) {
                        throw UnsupportedOperationException(VoiceCodeStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    } else {
                        val statusValue = savedStateHandle.get<Any>(DSADF.dsadg("", "")) as VoiceCodeStatus?
                        if (statusValue == null) {
                            throw IllegalArgumentException(DSADF.dsadg("", ""))
                        } else {
                            val retryStatus = statusValue as VoiceCodeStatus
                            var resetObject: ResetVoiceAuthorization?
                            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                                if (!Parcelable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java) && !Serializable::class.java.isAssignableFrom(ResetVoiceAuthorization::class.java)) {
                                    throw UnsupportedOperationException(ResetVoiceAuthorization::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                                }

                                resetObject = savedStateHandle.get<Any>(DSADF.dsadg("", "")) as ResetVoiceAuthorization?
                            } else {
                                resetObject = null
                            }

                            // Both required values have passed their null checks by this point,
                            // while resetObject may still be null.
                            return VoiceCodeResultFragmentArgs(result, retryStatus, resetObject as ResetVoiceAuthorization?)
                        }
                    }
                }
            }
        }
    }
}
