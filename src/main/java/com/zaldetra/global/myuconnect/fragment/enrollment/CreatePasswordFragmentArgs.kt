/*
 * Holds three Boolean flags and an Int id for the password-creation screen, with defaults of false
 * and -1, and moves them into and out of a Bundle or a SavedStateHandle. Both writers store all
 * four properties under their own names. The companion readers take isTheRegistrationFlow,
 * enrollmentFlowId and isSmsFlow from the container when their key is present and otherwise fall
 * back to the defaults. They then pass those three values to the constructor.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

/**
 * An enrollmentFlowId of -1 is the value used when no id is given, both here and in the readers.
 */
data class CreatePasswordFragmentArgs(
    val isTheRegistrationFlow: Boolean = false,
    val enrollmentFlowId: Int = -1,
    val isSmsFlow: Boolean = false,
    val isVisibileSkip: Boolean = false
) : NavArgs {
    /**
     * Only primitive put calls are used, so unlike AuthorizeVinDialogFragmentArgs there is no
     * Parcelable or Serializable check.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isTheRegistrationFlow", this.isTheRegistrationFlow)
        result.putInt("enrollmentFlowId", this.enrollmentFlowId)
        result.putBoolean("isSmsFlow", this.isSmsFlow)
        result.putBoolean("isVisibileSkip", this.isVisibileSkip)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isTheRegistrationFlow", this.isTheRegistrationFlow)
        result.set("enrollmentFlowId", this.enrollmentFlowId)
        result.set("isSmsFlow", this.isSmsFlow)
        result.set("isVisibileSkip", this.isVisibileSkip)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreatePasswordFragmentArgs {
            // Sets the class loader in the same way as the other args class, even though only
            // primitives are read.
            bundle.classLoader = CreatePasswordFragmentArgs::class.java.classLoader
            var isTheRegistrationFlow: Boolean
            // Each key comes from DSADF.dsadg. An absent key leaves the flag false.
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                isTheRegistrationFlow = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                isTheRegistrationFlow = false
            }

            var enrollmentFlowId: Int
            // This explicit branch matters for the id. Bundle.getInt returns 0 for a missing key,
            // so without it an absent id would become 0 instead of -1.
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                enrollmentFlowId = bundle.getInt(DSADF.dsadg("", ""))
            } else {
                enrollmentFlowId = -1
            }

            var isSmsFlow: Boolean
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                isSmsFlow = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                isSmsFlow = false
            }

            // Three values are passed; the fourth constructor parameter takes its default.
            return CreatePasswordFragmentArgs(isTheRegistrationFlow, enrollmentFlowId, isSmsFlow)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CreatePasswordFragmentArgs {
            var isTheRegistrationFlow: Boolean
            // A SavedStateHandle can hold null under a present key. An absent key falls back to
            // false, but a present null throws IllegalArgumentException.
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                val storedRegistrationFlow = savedStateHandle.get<Boolean>(DSADF.dsadg("", ""))
                if (storedRegistrationFlow == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                } else {
                    isTheRegistrationFlow = storedRegistrationFlow
                }
            } else {
                isTheRegistrationFlow = false
            }

            val enrollmentFlowId: Int
            // Worked cases: an absent key gives -1, a stored 7 gives 7, and a stored null throws.
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                val storedFlowId = savedStateHandle.get<Int>(DSADF.dsadg("", ""))
                if (storedFlowId == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                } else {
                    enrollmentFlowId = storedFlowId
                }
            } else {
                enrollmentFlowId = -1
            }

            val isSmsFlow: Boolean
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                val storedSmsFlow = savedStateHandle.get<Boolean>(DSADF.dsadg("", ""))
                if (storedSmsFlow == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                } else {
                    isSmsFlow = storedSmsFlow
                }
            } else {
                isSmsFlow = false
            }

            // Builds the result from the three values read above, in the same order as fromBundle.
            return CreatePasswordFragmentArgs(isTheRegistrationFlow, enrollmentFlowId, isSmsFlow)
        }
    }
}
