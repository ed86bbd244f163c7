/*
 * Carries a single boolean navigation argument for a fragment and converts it to and from a Bundle
 * or a SavedStateHandle. The instance methods write the flag under a literal key, while the
 * companion readers look it up under keys returned by DSADF.dsadg. The from* functions simply
 * delegate to the argsFrom* ones. When the key is absent, both readers fall back to false, the
 * same as the constructor default.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF
import kotlin.jvm.JvmStatic

/**
 * Service Scheduler Info Fragment Args.
 *
 * @property isFromReviewAndConfirmFragment
 * Whether the navigation came from ReviewAndConfirmFragment.
 */
data class ServiceSchedulerInfoFragmentArgs(val isFromReviewAndConfirmFragment: Boolean = false) :
    NavArgs {
    fun toBundle(): Bundle {
        val bundle = Bundle()
        // The flag is stored as a primitive boolean, so the Bundle reader gets it back with
        // getBoolean rather than a nullable lookup.
        bundle.putBoolean(
            "isFromReviewAndConfirmFragment",
            this.isFromReviewAndConfirmFragment
        )
        return bundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["isFromReviewAndConfirmFragment"] = this.isFromReviewAndConfirmFragment
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ServiceSchedulerInfoFragmentArgs {
            return argsFromBundle(bundle)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            ServiceSchedulerInfoFragmentArgs {
            return argsFromSavedStateHandle(savedStateHandle)
        }

        @JvmStatic
        fun argsFromBundle(bundle: Bundle): ServiceSchedulerInfoFragmentArgs {
            // The bundle's class loader is set to this class's loader before any lookup is made.
            bundle.classLoader = ServiceSchedulerInfoFragmentArgs::class.java.classLoader
            val __isFromReviewAndConfirmFragment: Boolean
            // An absent key gives false; for example, an empty Bundle yields
            // ServiceSchedulerInfoFragmentArgs(false).
            if (bundle.containsKey(DSADF.dsadg("",""))) {
                __isFromReviewAndConfirmFragment = bundle.getBoolean(DSADF.dsadg("",""))
            } else {
                __isFromReviewAndConfirmFragment = false
            }
            return ServiceSchedulerInfoFragmentArgs(__isFromReviewAndConfirmFragment)
        }

        @JvmStatic
        fun argsFromSavedStateHandle(savedStateHandle: SavedStateHandle):
            ServiceSchedulerInfoFragmentArgs {
            // This is nullable because SavedStateHandle.get can return null even when the key
            // exists.
            var __isFromReviewAndConfirmFragment: Boolean?
            if (savedStateHandle.contains(DSADF.dsadg("",""))) {
                __isFromReviewAndConfirmFragment = savedStateHandle.get<Boolean>(DSADF.dsadg("",""))
                // A key that is present with a null value is rejected with
                // IllegalArgumentException instead of defaulting to false.
                if (__isFromReviewAndConfirmFragment
                    == null
                ) {
                    throw IllegalArgumentException(
                        DSADF.dsadg("","")
                    )
                }
            } else {
                __isFromReviewAndConfirmFragment = false
            }
            return ServiceSchedulerInfoFragmentArgs(__isFromReviewAndConfirmFragment)
        }
    }
}
