/*
 * Holds the notification insights screen's two navigation arguments, a NotificationData and an
 * isFromTray flag, and converts them to and from a Bundle or a SavedStateHandle. When writing,
 * NotificationData is stored as Parcelable if its class implements that, otherwise as
 * Serializable, and UnsupportedOperationException is thrown if it implements neither. Both
 * arguments are required when reading: fromBundle and fromSavedStateHandle throw
 * IllegalArgumentException when a key is absent or its stored value is null, so a caller must
 * supply both before navigating.
 */
package com.zaldetra.global.myuconnect.fragment.notifications

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.xtn.seapsdk.DSADF
import java.io.Serializable

data class NotificationInsightsFragmentArgs(
    val notificationData: NotificationData,
    val isFromTray: Boolean
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The Parcelable check comes first, so a class implementing both interfaces is written as
        // Parcelable; the cast matches the branch because the branch is chosen from the class's
        // own type.
        if (Parcelable::class.java.isAssignableFrom(NotificationData::class.java)) {
            result.putParcelable("notificationData", this.notificationData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NotificationData::class.java)) {
            result.putSerializable("notificationData", this.notificationData as Serializable)
        } else {
            throw UnsupportedOperationException(NotificationData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("isFromTray", this.isFromTray)
        return result
    }

    /**
     * Mirrors toBundle with the same keys and the same Parcelable-before-Serializable order, for
     * arguments held in a SavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(NotificationData::class.java)) {
            result.set("notificationData", this.notificationData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NotificationData::class.java)) {
            result.set("notificationData", this.notificationData as Serializable)
        } else {
            throw UnsupportedOperationException(NotificationData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("isFromTray", this.isFromTray)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationInsightsFragmentArgs {
            // Sets this class's loader on the bundle so it is used when NotificationData is
            // unparcelled.
            bundle.setClassLoader(NotificationInsightsFragmentArgs::class.java.classLoader)
            val __notificationData : NotificationData?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(NotificationData::class.java) ||
                        Serializable::class.java.isAssignableFrom(NotificationData::class.java)) {
                    // bundle.get returns whatever Parcelable or Serializable was stored under the
                    // key from DSADF.dsadg; a value of another type makes the cast throw
                    // ClassCastException.
                    __notificationData = bundle.get(DSADF.dsadg("", "")) as NotificationData?
                } else {
                    throw UnsupportedOperationException(NotificationData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__notificationData == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __isFromTray : Boolean
            // getBoolean would return false for a missing key, so containsKey is checked first to
            // make the flag mandatory rather than silently false.
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __isFromTray = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return NotificationInsightsFragmentArgs(__notificationData, __isFromTray )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                NotificationInsightsFragmentArgs {
            val __notificationData : NotificationData?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                if (Parcelable::class.java.isAssignableFrom(NotificationData::class.java)
                        || Serializable::class.java.isAssignableFrom(NotificationData::class.java)) {
                    __notificationData = savedStateHandle[DSADF.dsadg("", "")]
                } else {
                    throw UnsupportedOperationException(NotificationData::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__notificationData == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            val __isFromTray : Boolean?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // A SavedStateHandle can hold a null Boolean, unlike getBoolean on a Bundle, hence
                // the nullable local and the explicit null check before the constructor call.
                __isFromTray = savedStateHandle[DSADF.dsadg("", "")]
                if (__isFromTray == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return NotificationInsightsFragmentArgs(__notificationData, __isFromTray )
        }
    }
}
