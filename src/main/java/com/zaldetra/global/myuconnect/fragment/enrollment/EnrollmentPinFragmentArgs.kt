/*
 * Holds two navigation arguments, a flow id and an SMS flag, and converts them to and from a
 * Bundle or a SavedStateHandle. Reading falls back to the constructor defaults of -1 and false
 * when an entry is absent, so a destination reached without arguments still gets a usable object.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class EnrollmentPinFragmentArgs(
    val enrollmentFlowId: Int = -1,
    val isSmsFlow: Boolean = false
) : NavArgs {
    /**
     * Both fields are written unconditionally, so a Bundle built here always contains both
     * entries, even when they hold the defaults.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("enrollmentFlowId", this.enrollmentFlowId)
        result.putBoolean("isSmsFlow", this.isSmsFlow)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("enrollmentFlowId", this.enrollmentFlowId)
        result.set("isSmsFlow", this.isSmsFlow)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnrollmentPinFragmentArgs {
            // The class loader is set before any read so the Bundle can unparcel its contents with
            // this app's classes.
            bundle.classLoader = EnrollmentPinFragmentArgs::class.java.classLoader
            // containsKey is checked first because getInt alone would return 0 for a missing key,
            // not the -1 default.
            val enrollmentFlowId = if (bundle.containsKey(DSADF.dsadg("", ""))) bundle.getInt(DSADF.dsadg("", "")) else -1
            val isSmsFlow = if (bundle.containsKey(DSADF.dsadg("", ""))) bundle.getBoolean(DSADF.dsadg("", "")) else false
            return EnrollmentPinFragmentArgs(enrollmentFlowId, isSmsFlow)
        }

        @Suppress("unused")
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle) : EnrollmentPinFragmentArgs {
            // An entry that is present but null throws IllegalArgumentException, while an absent
            // entry yields -1; isSmsFlow below follows the same rule with false.
            val enrollmentFlowId = if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                (savedStateHandle.get<Int?>(DSADF.dsadg("", ""))) ?: throw IllegalArgumentException(DSADF.dsadg("",""))
            } else {
                -1
            }
            val isSmsFlow = if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                (savedStateHandle.get<Boolean?>(DSADF.dsadg("", ""))) ?: throw IllegalArgumentException(DSADF.dsadg("",""))
            } else {
                false
            }
            return EnrollmentPinFragmentArgs(enrollmentFlowId, isSmsFlow)
        }
    }
}
