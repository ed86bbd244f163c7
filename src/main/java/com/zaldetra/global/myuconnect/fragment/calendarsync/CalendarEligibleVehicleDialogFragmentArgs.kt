/*
 * Holds the navigation arguments for the eligible-vehicle dialog: a required VehicleUiModel and an
 * isNew flag that defaults to false. toBundle and toSavedStateHandle write both values under
 * "uiModel" and "isNew". The companion's fromBundle and fromSavedStateHandle rebuild the object,
 * reading keys produced by DSADF.dsadg. In all four paths, VehicleUiModel's declared class must be
 * Parcelable or Serializable, otherwise an UnsupportedOperationException is thrown. A missing or
 * null model raises IllegalArgumentException, while a missing isNew falls back to false.
 */
package com.zaldetra.global.myuconnect.fragment.calendarsync

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.CalendarEligibleVehicleUiModel.VehicleUiModel
import com.xtn.seapsdk.DSADF
import java.io.Serializable

data class CalendarEligibleVehicleDialogFragmentArgs(
    val uiModel: VehicleUiModel,
    val isNew: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check runs on the declared class, not the instance. Parcelable is tested first, so a
        // type that implements both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(VehicleUiModel::class.java)) {
            result.putParcelable("uiModel", this.uiModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VehicleUiModel::class.java)) {
            result.putSerializable("uiModel", this.uiModel as Serializable)
        } else {
            throw UnsupportedOperationException(
                VehicleUiModel::class.java.getName() +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // Written on every call, including when the value is false.
        result.putBoolean("isNew", this.isNew)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        // A new handle that holds only the two entries set below.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(VehicleUiModel::class.java)) {
            result.set("uiModel", this.uiModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VehicleUiModel::class.java)) {
            result.set("uiModel", this.uiModel as Serializable)
        } else {
            throw UnsupportedOperationException(
                VehicleUiModel::class.java.getName() +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // The index operator is the same call as set(), written in the other form.
        result["isNew"] = this.isNew
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CalendarEligibleVehicleDialogFragmentArgs {
            // Sets the class loader so that a Parcelable model can be unmarshalled with this app's
            // classes. The Bundle's default loader may not resolve VehicleUiModel.
            bundle.classLoader = CalendarEligibleVehicleDialogFragmentArgs::class.java.classLoader
            // The model is required. If its key is absent, parsing stops with
            // IllegalArgumentException before any value is read.
            if (!bundle.containsKey(DSADF.dsadg("", ""))) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val uiModel: VehicleUiModel?
            if (Parcelable::class.java.isAssignableFrom(VehicleUiModel::class.java) ||
                Serializable::class.java.isAssignableFrom(VehicleUiModel::class.java)
            ) {
                // Bundle.get returns an untyped value. The cast to the nullable type lets a
                // present but null entry reach the null check. A value of some other type fails
                // the cast with ClassCastException instead.
                uiModel = bundle.get(DSADF.dsadg("", "")) as VehicleUiModel?
                if (uiModel == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", "")
                    )
                }
            } else {
                throw UnsupportedOperationException(
                    VehicleUiModel::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // isNew is optional. An absent key yields false, and getBoolean's default of false
            // also covers a value that is not a Boolean.
            return CalendarEligibleVehicleDialogFragmentArgs(
                uiModel,
                if (bundle.containsKey(DSADF.dsadg("", ""))) bundle.getBoolean(
                    DSADF.dsadg("", ""),
                    false) else false)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CalendarEligibleVehicleDialogFragmentArgs {
            if (!savedStateHandle.contains(DSADF.dsadg("", "")
                )
            ) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val uiModel: VehicleUiModel?
            if (Parcelable::class.java.isAssignableFrom(VehicleUiModel::class.java) ||
                Serializable::class.java.isAssignableFrom(VehicleUiModel::class.java)
            ) {
                // Read as Any and then cast, the same way as in fromBundle.
                uiModel = savedStateHandle.get<Any>(DSADF.dsadg("", "")) as VehicleUiModel?
                if (uiModel == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", "")
                    )
                }
            } else {
                throw UnsupportedOperationException(
                    VehicleUiModel::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // Unlike fromBundle, a key that is present but holds null is an error here rather than
            // a false value.
            return if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                val isNew: Boolean? = savedStateHandle.get(DSADF.dsadg("", ""))
                if (isNew == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
                CalendarEligibleVehicleDialogFragmentArgs(uiModel, isNew)
            } else {
                // An absent key gives false, matching the constructor's default.
                CalendarEligibleVehicleDialogFragmentArgs(uiModel, false)
            }
        }
    }
}
