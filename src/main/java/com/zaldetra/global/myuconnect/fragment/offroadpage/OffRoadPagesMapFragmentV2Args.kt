/*
 * Carries one required navigation argument, an ORPV2TripDay, for a map screen, and converts it to
 * and from a Bundle or a SavedStateHandle. Every path checks by reflection whether ORPV2TripDay
 * implements Parcelable or Serializable and throws UnsupportedOperationException if it implements
 * neither, so the type decides the branch, not the value. The writers store the day under a
 * literal key. The readers look it up under a key computed by DSADF.dsadg and throw
 * IllegalArgumentException when that key is absent or holds null, so a read that returns always
 * yields a non-null day.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2TripDay
import com.xtn.seapsdk.DSADF
import java.io.Serializable

data class OffRoadPagesMapFragmentV2Args(
    val orpDay: ORPV2TripDay
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is written with
        // putParcelable, and the cast cannot fail once the check has passed.
        if (Parcelable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
            result.putParcelable("", this.orpDay as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
            result.putSerializable("", this.orpDay as Serializable)
        } else {
            throw UnsupportedOperationException(ORPV2TripDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
            // SavedStateHandle accepts both Parcelable and Serializable values, so this branch
            // only decides which interface the day is cast to before it is stored.
            result.set("", this.orpDay as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
            result.set("", this.orpDay as Serializable)
        } else {
            throw UnsupportedOperationException(ORPV2TripDay::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OffRoadPagesMapFragmentV2Args {
            bundle.classLoader = OffRoadPagesMapFragmentV2Args::class.java.classLoader
            val __orpDay : ORPV2TripDay?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(ORPV2TripDay::class.java) ||
                    Serializable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
                    // Bundle.get returns the raw stored object, so one call serves both the
                    // Parcelable and the Serializable case; the cast to ORPV2TripDay? throws
                    // ClassCastException if another type sits under the key.
                    __orpDay = bundle.get(DSADF.dsadg(
                        "",
                        ""
                    )) as ORPV2TripDay?
                } else {
                    throw UnsupportedOperationException(ORPV2TripDay::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected in the same way as a missing
                // key, because the constructor needs a non-null orpDay.
                if (__orpDay == null) {
                    throw IllegalArgumentException(DSADF.dsadg(
                        "",
                        ""
                    ))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return OffRoadPagesMapFragmentV2Args(
                __orpDay,
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(@Suppress("ktlint:standard:property-naming") savedStateHandle: 
            SavedStateHandle
        ): OffRoadPagesMapFragmentV2Args {
            val __orpDay : ORPV2TripDay?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(ORPV2TripDay::class.java) ||
                    Serializable::class.java.isAssignableFrom(ORPV2TripDay::class.java)) {
                    __orpDay = savedStateHandle.get<ORPV2TripDay?>(DSADF.dsadg(
                        "",
                        ""
                    ))
                } else {
                    throw UnsupportedOperationException(ORPV2TripDay::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__orpDay == null) {
                    throw IllegalArgumentException(DSADF.dsadg(
                        "",
                        ""
                    ))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return OffRoadPagesMapFragmentV2Args(
                __orpDay,
            )
        }

    }
}
