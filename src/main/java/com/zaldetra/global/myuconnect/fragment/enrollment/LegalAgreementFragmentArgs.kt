/*
 * Holds the four navigation arguments of the legal-agreement step and converts them to and from a
 * Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write each field under its literal
 * property name. fromBundle and fromSavedStateHandle look up every key through DSADF.dsadg and
 * fall back to a default when the key is absent.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

/**
 * These defaults apply when the class is built directly; regToken is nullable, so a null token is
 * a valid state.
 */
data class LegalAgreementFragmentArgs(
    val enrollmentFlowId: Int = -1,
    val isSmsFlow: Boolean = false,
    val regToken: String? = "",
    val isSocial: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // putString accepts a null regToken, so the Bundle can hold a null string under that key.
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
        public fun fromBundle(bundle: Bundle): LegalAgreementFragmentArgs {
            // Sets the app's class loader before any read, so the Bundle unparcels its values with
            // this app's classes.
            bundle.setClassLoader(LegalAgreementFragmentArgs::class.java.classLoader)
            val enrollmentFlowId: Int
            // containsKey is checked first so that a missing key gives the declared default; for
            // example, an empty Bundle yields -1 here, not the 0 that getInt returns on its own.
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                enrollmentFlowId = bundle.getInt(DSADF.dsadg("", ""))
            } else {
                enrollmentFlowId = -1
            }

            val isSmsFlow: Boolean
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                isSmsFlow = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                isSmsFlow = false
            }

            val regToken: String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                // If the key is present but holds null, getString returns null and regToken stays
                // null.
                regToken = bundle.getString(DSADF.dsadg("", ""))
            } else {
                // When the key is missing, the fallback comes from DSADF.dsadg rather than from
                // the constructor's default.
                regToken = DSADF.dsadg("", "")
            }

            val isSocial: Boolean
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                isSocial = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                isSocial = false
            }

            return LegalAgreementFragmentArgs(enrollmentFlowId, isSmsFlow, regToken, isSocial)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LegalAgreementFragmentArgs {
            val enrollmentFlowId: Int
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // Int cannot be null, so a key that is present but holds null raises
                // IllegalArgumentException instead of falling back to -1.
                enrollmentFlowId = savedStateHandle.get<Int>(DSADF.dsadg("", "")) ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                enrollmentFlowId = -1
            }

            val isSmsFlow: Boolean
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                isSmsFlow = savedStateHandle.get<Boolean>(DSADF.dsadg("", "")) ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                isSmsFlow = false
            }

            val regToken: String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // regToken is nullable, so a stored null passes through here, unlike the three
                // checks that throw.
                regToken = savedStateHandle.get<String>(DSADF.dsadg("", ""))
            } else {
                regToken = DSADF.dsadg("", "")
            }

            val isSocial: Boolean
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                isSocial = savedStateHandle.get<Boolean>(DSADF.dsadg("", "")) ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                isSocial = false
            }

            return LegalAgreementFragmentArgs(enrollmentFlowId, isSmsFlow, regToken, isSocial)
        }
    }
}
