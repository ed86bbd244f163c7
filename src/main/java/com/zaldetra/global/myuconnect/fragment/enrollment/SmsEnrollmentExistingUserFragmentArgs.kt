/*
 * Holds three navigation arguments for an enrollment screen and converts them to and from a Bundle
 * or a SavedStateHandle. The two readers check each key before reading it and fall back to the
 * constructor defaults (null, -1, false) when a key is absent. The two writers store every field
 * under a literal name. Only the SavedStateHandle reader rejects a key that is present with a null
 * value, and only for the two non-nullable fields.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF
import kotlin.jvm.JvmStatic

/**
 * These defaults are the values both readers produce when a key is missing.
 */
data class SmsEnrollmentExistingUserFragmentArgs(
    val email: String? = null,
    val enrollmentFlowId: Int = -1,
    val isSmsFlow: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmsEnrollmentExistingUserFragmentArgs {
            // Setting the class loader before any read lets the Bundle resolve its contents with
            // this app's classes.
            bundle.classLoader = SmsEnrollmentExistingUserFragmentArgs::class.java.classLoader
            val __email : String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __email = bundle.getString(DSADF.dsadg("", ""))
            } else {
                __email = null
            }
            val __enrollmentFlowId : Int
            // Checking containsKey first matters here: Bundle.getInt returns 0 for a missing key,
            // so without the check an absent id would come back as 0 instead of -1.
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __enrollmentFlowId = bundle.getInt(DSADF.dsadg("", ""))
            } else {
                __enrollmentFlowId = -1
            }
            val __isSmsFlow : Boolean
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __isSmsFlow = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                __isSmsFlow = false
            }
            return SmsEnrollmentExistingUserFragmentArgs(__email, __enrollmentFlowId, __isSmsFlow)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SmsEnrollmentExistingUserFragmentArgs {
            val __email : String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __email = savedStateHandle.get<String?>(DSADF.dsadg("", ""))
            } else {
                __email = null
            }
            // The type is nullable because SavedStateHandle.get returns null both for a stored
            // null and for a type it cannot produce.
            val __enrollmentFlowId : Int?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __enrollmentFlowId = savedStateHandle.get<Int?>(DSADF.dsadg("", ""))
                // A present but null value throws IllegalArgumentException here, whereas a null
                // email is accepted as is.
                if (__enrollmentFlowId == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                __enrollmentFlowId = -1
            }
            val __isSmsFlow : Boolean?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __isSmsFlow = savedStateHandle.get<Boolean?>(DSADF.dsadg("", ""))
                if (__isSmsFlow == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                __isSmsFlow = false
            }
            return SmsEnrollmentExistingUserFragmentArgs(__email, __enrollmentFlowId, __isSmsFlow)
        }
    }

    /**
     * A null email is still written, so the resulting Bundle always holds all three keys.
     */
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("email", this.email)
        __result.putInt("enrollmentFlowId", this.enrollmentFlowId)
        __result.putBoolean("isSmsFlow", this.isSmsFlow)
        return __result
    }

    /**
     * Like toBundle, this sets every field, including a null email.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("email", this.email)
        __result.set("enrollmentFlowId", this.enrollmentFlowId)
        __result.set("isSmsFlow", this.isSmsFlow)
        return __result
    }
}
