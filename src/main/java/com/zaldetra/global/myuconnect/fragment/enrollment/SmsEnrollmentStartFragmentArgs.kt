/*
 * Carries one enrollment flow id between navigation destinations, converting it to and from a
 * Bundle or SavedStateHandle. Writers store it under "enrollmentFlowId", and readers fall back to
 * -1 when their key is absent, matching the constructor default.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class SmsEnrollmentStartFragmentArgs(val enrollmentFlowId: Int = -1) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("enrollmentFlowId", this.enrollmentFlowId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("enrollmentFlowId", this.enrollmentFlowId)
        return result
    }

    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SmsEnrollmentStartFragmentArgs {
            // Sets the class loader before any read, so the bundle unpacks its values with this
            // app's classes.
            bundle.classLoader = SmsEnrollmentStartFragmentArgs::class.java.classLoader
            val flowId: Int
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                flowId = bundle.getInt(DSADF.dsadg("", ""))
            } else {
                flowId = -1
            }

            return SmsEnrollmentStartFragmentArgs(flowId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SmsEnrollmentStartFragmentArgs {
            val flowId: Int
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // A key that is present but holds null throws, unlike a missing key, which gives
                // -1.
                flowId = savedStateHandle.get<Int>(DSADF.dsadg("", "")) ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                flowId = -1
            }

            return SmsEnrollmentStartFragmentArgs(flowId)
        }
    }
}
