/*
 * Carries two optional string IDs, one for a trip and one for a segment, for the individual trip
 * details screen. It converts them to and from a Bundle or a SavedStateHandle. Both fields default
 * to null, and the readers return null for a missing key instead of throwing, so an empty bundle
 * yields args with both fields null. The writers use literal keys, while the readers look keys up
 * through DSADF.dsadg.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF
import kotlin.jvm.JvmStatic

data class OffRoadPagesIndividualTripDetailsFragmentArgs(
    val tripId: String? = null,
    val segmentId: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Null IDs are still written, leaving the key present with a null value, which reads back
        // as null just like an absent key.
        result.putString("trip_Id", this.tripId)
        result.putString("segment_Id", this.segmentId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["trip_Id"] = this.tripId
        result["segment_Id"] = this.segmentId
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OffRoadPagesIndividualTripDetailsFragmentArgs {
            bundle.setClassLoader(OffRoadPagesIndividualTripDetailsFragmentArgs::class.java.getClassLoader())
            val tripId = if (bundle.containsKey(DSADF.dsadg("", ""))) {
                bundle.getString(DSADF.dsadg("", ""))
            } else {
                null
            }

            // The segment ID is read independently of the trip ID, so either one can be null while
            // the other is set.
            val segmentId = if (bundle.containsKey(DSADF.dsadg("", ""))) {
                bundle.getString(DSADF.dsadg("", ""))
            } else {
                null
            }

            return OffRoadPagesIndividualTripDetailsFragmentArgs(tripId, segmentId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OffRoadPagesIndividualTripDetailsFragmentArgs {
            // The value is cast to String?, so a stored value of another type would fail with
            // ClassCastException rather than becoming null.
            val tripId = if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                savedStateHandle[DSADF.dsadg("", "")] as String?
            } else {
                null
            }

            val segmentId = if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                savedStateHandle[DSADF.dsadg("", "")] as String?
            } else {
                null
            }

            return OffRoadPagesIndividualTripDetailsFragmentArgs(tripId, segmentId)
        }
    }
}
