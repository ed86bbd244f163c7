/*
 * Carries two optional navigation arguments, tripId and segmentId, for a map screen, and moves
 * them into and out of a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write both
 * fields under the literal keys tripId and segmentId, nulls included. fromBundle and
 * fromSavedStateHandle rebuild an instance, reading each field under a key computed by DSADF.dsadg
 * and falling back to null when that key is absent. Neither reader throws on a missing key,
 * because both fields default to null.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class OffRoadPagesMapFragmentArgs(
    val tripId:String? = null,
    val segmentId:String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // putString accepts null, so a null tripId is stored as an explicit null entry rather than
        // left out, and containsKey on that key is then true.
        result.putString("tripId", this.tripId)
        result.putString("segmentId", this.segmentId)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("tripId", this.tripId)
        result.set("segmentId", this.segmentId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OffRoadPagesMapFragmentArgs {
            // Setting the class loader before any read lets the Bundle unparcel its contents with
            // this app's classes.
            bundle.classLoader = OffRoadPagesMapFragmentArgs::class.java.classLoader
            val __tripId : String?
            if (bundle.containsKey(DSADF.dsadg("", ""))
                ) {
                __tripId = bundle.getString(DSADF.dsadg(
                    "",
                    ""
                ))
            } else {
                __tripId = null
            }
            val __segmentId : String?
            if (bundle.containsKey(DSADF.dsadg("", ""))
                ) {
                __segmentId = bundle.getString(DSADF.dsadg(
                    "",
                    ""
                ))
            } else {
                __segmentId = null
            }
            return OffRoadPagesMapFragmentArgs(
                __tripId, __segmentId,
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(@Suppress("ktlint:standard:property-naming") savedStateHandle: 
            SavedStateHandle): OffRoadPagesMapFragmentArgs {
            val __tripId : String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __tripId = savedStateHandle[DSADF.dsadg(
                    "",
                    ""
                )]
            } else {
                __tripId = null
            }
            val __segmentId : String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __segmentId = savedStateHandle[DSADF.dsadg(
                    "",
                    ""
                )]
            } else {
                __segmentId = null
            }
            return OffRoadPagesMapFragmentArgs(
                __tripId, __segmentId,
            )
        }

    }
}
