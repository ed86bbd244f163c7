/*
 * Holds the one event model argument for the details dialog and converts it to and from a Bundle
 * or a SavedStateHandle. The two writers choose Parcelable or Serializable storage by checking the
 * model class's interfaces at runtime, and throw UnsupportedOperationException if it has neither.
 * The two readers first require the key to be present, repeat the same interface check, then read
 * the stored value and reject null with IllegalArgumentException. An instance built by a reader
 * therefore always holds a non-null model.
 */
package com.zaldetra.global.myuconnect.fragment.calendarsync

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.viewmodel.calendarsync.uimodels.CalendarEventUiModel
import com.xtn.seapsdk.DSADF
import java.io.Serializable

data class CalendarEventDetailsDialogFragmentArgs(
    val uiModel: CalendarEventUiModel.EventUiModel
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a model class that implements both interfaces is stored
        // as Parcelable. The check depends only on the class, so every call takes the same branch.
        if (Parcelable::class.java.isAssignableFrom(CalendarEventUiModel.EventUiModel::class.java)) {
            result.putParcelable("uiModel", this.uiModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CalendarEventUiModel.EventUiModel::class.java)) {
            result.putSerializable("uiModel", this.uiModel as Serializable)
        } else {
            throw UnsupportedOperationException(CalendarEventUiModel.EventUiModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // A new handle whose only entry is the model.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(CalendarEventUiModel.EventUiModel::class.java)) {
            result.set("uiModel", this.uiModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CalendarEventUiModel.EventUiModel::class.java)) {
            result.set("uiModel", this.uiModel as Serializable)
        } else {
            throw UnsupportedOperationException(CalendarEventUiModel.EventUiModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CalendarEventDetailsDialogFragmentArgs {
            // The Bundle uses this class loader to rebuild the model's class when it unpacks the
            // stored value.
            bundle.classLoader = CalendarEventDetailsDialogFragmentArgs::class.java.classLoader
            // A missing key and a null value are separate failures, and each throws its own
            // IllegalArgumentException.
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                val uiModel: CalendarEventUiModel.EventUiModel?
                if (!Parcelable::class.java.isAssignableFrom(CalendarEventUiModel.EventUiModel::class.java) && !Serializable::class.java.isAssignableFrom(CalendarEventUiModel.EventUiModel::class.java)) {
                    throw UnsupportedOperationException(CalendarEventUiModel.EventUiModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // The stored value is cast as is, so a value of another type throws
                    // ClassCastException here instead of IllegalArgumentException.
                    uiModel = bundle.get(DSADF.dsadg("", "")) as CalendarEventUiModel.EventUiModel?
                    if (uiModel == null) {
                        throw IllegalArgumentException(DSADF.dsadg("", ""))
                    } else {
                        return CalendarEventDetailsDialogFragmentArgs(uiModel)
                    }
                }
            } else {
                // The key is absent from the Bundle.
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            CalendarEventDetailsDialogFragmentArgs {
            // Same checks and order as fromBundle, except that no class loader is set here.
            val uiModel: CalendarEventUiModel.EventUiModel?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (!Parcelable::class.java.isAssignableFrom(CalendarEventUiModel.EventUiModel::class.java) && !Serializable::class.java.isAssignableFrom(CalendarEventUiModel.EventUiModel::class.java)) {
                    throw UnsupportedOperationException(CalendarEventUiModel.EventUiModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    uiModel =
                        savedStateHandle.get<CalendarEventUiModel.EventUiModel>(DSADF.dsadg("", ""))
                    // A key that is present but holds null is rejected here.
                    if (uiModel == null) {
                        throw IllegalArgumentException(DSADF.dsadg("", ""))
                    } else {
                        return CalendarEventDetailsDialogFragmentArgs(uiModel)
                    }
                }
            } else {
                // The key is absent from the handle.
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
        }
    }
}
