/*
 * Carries the four navigation arguments of the EMEA legal agreement screen and converts them to
 * and from a Bundle or a SavedStateHandle. The instance methods write each property under a
 * literal key. The companion factories read a value only when its key exists and otherwise fall
 * back to -1, false, or a DSADF.dsadg result. regToken is the only argument that may come back
 * null.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

/**
 * Class EmeaLegalAgreementFragmentArgs
 *
 * @Description This class is for Legal Agreement Screen for EMEA.
 */
data class EmeaLegalAgreementFragmentArgs(
    val enrollmentFlowId: Int = -1,
    val isSmsFlow: Boolean = false,
    val regToken: String? = "",
    val isSocial: Boolean = false
) : NavArgs {
    /**
     * putString accepts a null regToken, so a null token is stored as-is rather than dropped.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("enrollmentFlowId", this.enrollmentFlowId)
        result.putBoolean("isSmsFlow", this.isSmsFlow)
        result.putString("regToken", this.regToken)
        result.putBoolean("isSocial", this.isSocial)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("enrollmentFlowId", this.enrollmentFlowId)
        result.set("isSmsFlow", this.isSmsFlow)
        result.set("regToken", this.regToken)
        result.set("isSocial", this.isSocial)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmeaLegalAgreementFragmentArgs {
            // Setting the class loader before reading lets the Bundle resolve this app's classes
            // if any stored value needs unparceling.
            bundle.classLoader = EmeaLegalAgreementFragmentArgs::class.java.classLoader
            // An absent key yields -1, matching the constructor default, so callers can't tell a
            // missing id from an explicit -1.
            var enrollmentFlowId = if (bundle.containsKey(DSADF.dsadg("",""))) bundle.getInt(DSADF.dsadg("",""))
            else -1
            val isSmsFlow = if (bundle.containsKey(DSADF.dsadg("",""))) bundle.getBoolean(DSADF.dsadg("",""))
                else false
            // getString can still return null when the key is present, which the nullable regToken
            // type allows.
            val regToken = if (bundle.containsKey(DSADF.dsadg("",""))) bundle.getString(DSADF.dsadg("",""))
            else DSADF.dsadg("","")
            val isSocial = if (bundle.containsKey(DSADF.dsadg("",""))) bundle.getBoolean(DSADF.dsadg("",""))
            else false
            return EmeaLegalAgreementFragmentArgs(enrollmentFlowId, isSmsFlow, regToken, isSocial)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                EmeaLegalAgreementFragmentArgs {
            // A key that is present but holds null throws IllegalArgumentException instead of
            // falling back to -1.
            val enrollmentFlowId = if (savedStateHandle.contains(DSADF.dsadg("",""))) {
                savedStateHandle.get<Int>(DSADF.dsadg("","")) ?: throw
                IllegalArgumentException(DSADF.dsadg("",""))
            } else -1
            val isSmsFlow = if (savedStateHandle.contains(DSADF.dsadg("",""))) {
                savedStateHandle.get<Boolean>(DSADF.dsadg("","")) ?: throw
                IllegalArgumentException(DSADF.dsadg("",""))
            } else false
            // Unlike the other three, a stored null token passes through without throwing.
            val regToken = if (savedStateHandle.contains(DSADF.dsadg("",""))) {
                savedStateHandle.get<String>(DSADF.dsadg("",""))
            } else DSADF.dsadg("", "")
            val isSocial = if (savedStateHandle.contains(DSADF.dsadg("",""))) {
                savedStateHandle.get<Boolean>(DSADF.dsadg("","")) ?: throw
                IllegalArgumentException(DSADF.dsadg("",""))
            } else false
            val variable = EmeaLegalAgreementFragmentArgs(enrollmentFlowId, isSmsFlow, regToken, isSocial)
            return variable
        }

    }

}
