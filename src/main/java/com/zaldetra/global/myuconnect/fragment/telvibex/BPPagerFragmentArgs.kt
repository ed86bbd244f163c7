/*
 * Holds the two navigation arguments of a pager fragment, a quick-pairing guide response and type
 * data, and moves them into and out of a Bundle or a SavedStateHandle. The writers store each
 * value as Parcelable if its declared class implements Parcelable, else as Serializable, else they
 * throw. The readers look up keys obtained from DSADF.dsadg, apply the same class check and throw
 * when a key is absent or its value is null. equals, hashCode and toString cover both properties.
 */
package com.zaldetra.global.myuconnect.fragment.telvibex

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.telvibex.BPGetQuickPairingGuideResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPTypeData
import com.xtn.seapsdk.DSADF
import java.io.Serializable

/**
 * Both properties are non-null, so the readers below either build a complete instance or throw; no
 * partial instance is ever returned.
 */
data class BPPagerFragmentArgs(
    val guideInstruction: BPGetQuickPairingGuideResponse,
    val typeData: BPTypeData,
) : NavArgs {
    /**
     * Builds a fresh Bundle on each call, writing guideInstruction before typeData; an unsupported
     * type throws before anything is returned.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a class that implements both interfaces goes through
        // putParcelable; the test looks at the declared class, not the runtime object.
        if (Parcelable::class.java.isAssignableFrom(BPGetQuickPairingGuideResponse::class.java)) {
            result.putParcelable("guideInstruction", this.guideInstruction as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BPGetQuickPairingGuideResponse::class.java)) {
            result.putSerializable("guideInstruction", this.guideInstruction as Serializable)
        } else {
            throw UnsupportedOperationException(BPGetQuickPairingGuideResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(BPTypeData::class.java)) {
            result.putParcelable("typeData", this.typeData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BPTypeData::class.java)) {
            result.putSerializable("typeData", this.typeData as Serializable)
        } else {
            throw UnsupportedOperationException(BPTypeData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Uses the same Parcelable-then-Serializable choice as toBundle, but writes into a new
     * SavedStateHandle through set.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(BPGetQuickPairingGuideResponse::class.java)) {
            result.set("guideInstruction", this.guideInstruction as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BPGetQuickPairingGuideResponse::class.java)) {
            result.set("guideInstruction", this.guideInstruction as Serializable)
        } else {
            throw UnsupportedOperationException(BPGetQuickPairingGuideResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(BPTypeData::class.java)) {
            result.set("typeData", this.typeData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BPTypeData::class.java)) {
            result.set("typeData", this.typeData as Serializable)
        } else {
            throw UnsupportedOperationException(BPTypeData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Two instances are equal only when their runtime classes match and both properties compare
     * equal with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as BPPagerFragmentArgs

        if (guideInstruction != other.guideInstruction) return false
        if (typeData != other.typeData) return false

        return true
    }

    /**
     * Combines the hashes as 31 * h(guideInstruction) + h(typeData); for example, hashes 2 and 5
     * give 31 * 2 + 5 = 67, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = guideInstruction.hashCode()
        result = 31 * result + typeData.hashCode()
        return result
    }

    override fun toString(): String {
        return "BPPagerFragmentArgs(guideInstruction=$guideInstruction, typeData=$typeData)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BPPagerFragmentArgs {
            // The class loader is set before any read so the Bundle can rebuild the app's own
            // Parcelable classes.
            bundle.setClassLoader(BPPagerFragmentArgs::class.java.classLoader)
            val __guideInstruction : BPGetQuickPairingGuideResponse?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(BPGetQuickPairingGuideResponse::class.java) ||
                    Serializable::class.java.isAssignableFrom(BPGetQuickPairingGuideResponse::class.java)) {
                    // The untyped get result is cast to the nullable type, so a stored value of
                    // some other class fails with ClassCastException.
                    __guideInstruction = bundle.get(DSADF.dsadg("", "")) as BPGetQuickPairingGuideResponse?
                } else {
                    throw UnsupportedOperationException(BPGetQuickPairingGuideResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // This check narrows __guideInstruction to non-null for the constructor call at
                // the end.
                if (__guideInstruction == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __typeData : BPTypeData?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(BPTypeData::class.java) ||
                    Serializable::class.java.isAssignableFrom(BPTypeData::class.java)) {
                    __typeData = bundle.get(DSADF.dsadg("", "")) as BPTypeData?
                } else {
                    throw UnsupportedOperationException(BPTypeData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__typeData == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return BPPagerFragmentArgs(__guideInstruction, __typeData)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BPPagerFragmentArgs {
            val __guideInstruction : BPGetQuickPairingGuideResponse?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // The class check runs only when the key is present, so a missing key is reported
                // as IllegalArgumentException even when the type itself is unsupported.
                if (Parcelable::class.java.isAssignableFrom(BPGetQuickPairingGuideResponse::class.java) ||
                    Serializable::class.java.isAssignableFrom(BPGetQuickPairingGuideResponse::class.java)) {
                    __guideInstruction = savedStateHandle.get<BPGetQuickPairingGuideResponse?>(DSADF.dsadg("", ""))
                } else {
                    throw UnsupportedOperationException(BPGetQuickPairingGuideResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__guideInstruction == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __typeData : BPTypeData?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(BPTypeData::class.java) ||
                    Serializable::class.java.isAssignableFrom(BPTypeData::class.java)) {
                    // The typed get returns null for a key stored with a null value, and the check
                    // below rejects that case.
                    __typeData = savedStateHandle.get<BPTypeData?>(DSADF.dsadg("", ""))
                } else {
                    throw UnsupportedOperationException(BPTypeData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__typeData == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            // Reached only when both values were present and non-null. A handle with neither key
            // fails on guideInstruction first.
            return BPPagerFragmentArgs(__guideInstruction, __typeData)
        }
    }
}
