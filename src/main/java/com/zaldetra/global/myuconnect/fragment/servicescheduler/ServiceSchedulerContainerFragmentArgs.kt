/*
 * Holds the four navigation arguments of the service scheduler container fragment and converts
 * them to and from a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write each
 * property under a fixed literal key. fromBundle and fromSavedStateHandle read the values back
 * under keys returned by DSADF.dsadg and rebuild the data class. Only startDestinationId is
 * required on the way in. The other three properties become null when their key is absent.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * startDestinationId has no default and must always be supplied, while both Bundles and
 * appointmentId default to null.
 */
data class ServiceSchedulerContainerFragmentArgs(
    val startDestinationId: Int,
    val startDestinationArgs: Bundle? = null,
    val reviewAndConfirmArgs: Bundle? = null,
    val appointmentId: String? = null,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("startDestinationId", this.startDestinationId)
        // Bundle implements Parcelable, so this branch is the one taken for both nested Bundles.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putParcelable("startDestinationArgs", this.startDestinationArgs as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putSerializable("startDestinationArgs", this.startDestinationArgs as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putParcelable("reviewAndConfirmArgs", this.reviewAndConfirmArgs as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putSerializable("reviewAndConfirmArgs", this.reviewAndConfirmArgs as Serializable?)
        }
        result.putString("appointmentId", this.appointmentId)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["startDestinationId"] = this.startDestinationId
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
            result["startDestinationArgs"] = this.startDestinationArgs as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
            result["startDestinationArgs"] = this.startDestinationArgs as Serializable?
        }
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
            result["reviewAndConfirmArgs"] = this.reviewAndConfirmArgs as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
            result["reviewAndConfirmArgs"] = this.reviewAndConfirmArgs as Serializable?
        }
        result["appointmentId"] = this.appointmentId
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ServiceSchedulerContainerFragmentArgs {
            // The class loader is set before any read, so nested Parcelable values are resolved
            // with this class's loader.
            bundle.setClassLoader(ServiceSchedulerContainerFragmentArgs::class.java.classLoader)
            val startDestinationId: Int
            // Without a start destination the arguments are unusable, so a missing key throws
            // IllegalArgumentException. Otherwise getInt would quietly return 0.
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                startDestinationId = bundle.getInt(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            val startDestinationArgs: Bundle?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                startDestinationArgs = if (!Parcelable::class.java.isAssignableFrom(Bundle::class.java)
                    && !Serializable::class.java.isAssignableFrom(Bundle::class.java)
                ) {
                    throw UnsupportedOperationException("${Bundle::class.java.getName()} must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // Reads with the deprecated untyped get, whose warning is suppressed above,
                    // and then casts. A stored null gives null, but a stored value of another type
                    // throws ClassCastException here.
                    bundle.get(DSADF.dsadg("", "")) as Bundle?
                }
            } else {
                startDestinationArgs = null
            }
            var reviewAndConfirmArgs: Bundle?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                reviewAndConfirmArgs = if (!Parcelable::class.java.isAssignableFrom(Bundle::class.java)
                    && !Serializable::class.java.isAssignableFrom(Bundle::class.java)
                ) {
                    throw UnsupportedOperationException("${Bundle::class.java.getName()} must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    bundle.get(DSADF.dsadg("", "")) as Bundle?
                }
            } else {
                reviewAndConfirmArgs = null
            }

            // appointmentId is read with getString only when its key exists; otherwise it is null.
            return ServiceSchedulerContainerFragmentArgs(
                startDestinationId, startDestinationArgs, reviewAndConfirmArgs,
                if (bundle.containsKey(DSADF.dsadg("", "")))
                    bundle.getString(DSADF.dsadg("", ""))
                else
                    null
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(
            savedStateHandle: SavedStateHandle
        ): ServiceSchedulerContainerFragmentArgs {
            // Unlike fromBundle, a key that is present but mapped to null also throws. In that
            // case get<Int> returns null and the elvis operator raises the exception.
            val startDestinationId: Int
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                startDestinationId = savedStateHandle.get<Int>(DSADF.dsadg("", ""))
                    ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            var startDestinationArgs: Bundle?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                startDestinationArgs = if (!Parcelable::class.java.isAssignableFrom(Bundle::class.java)
                    && !Serializable::class.java.isAssignableFrom(Bundle::class.java)
                ) {
                    throw UnsupportedOperationException("${Bundle::class.java.getName()} must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // The type argument of get is inferred as Bundle? from the variable. Because
                    // the cast is unchecked under generic erasure, a wrong stored type surfaces
                    // only where the value is later used.
                    savedStateHandle[DSADF.dsadg("", "")]
                }
            } else {
                startDestinationArgs = null
            }

            var reviewAndConfirmArgs: Bundle?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                reviewAndConfirmArgs = if (!Parcelable::class.java.isAssignableFrom(Bundle::class.java)
                    && !Serializable::class.java.isAssignableFrom(Bundle::class.java)
                ) {
                    throw UnsupportedOperationException("${Bundle::class.java.getName()} must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    savedStateHandle[DSADF.dsadg("", "")]
                }
            } else {
                reviewAndConfirmArgs = null
            }

            // Both an absent key and a key mapped to null give a null appointmentId.
            return ServiceSchedulerContainerFragmentArgs(
                startDestinationId, startDestinationArgs, reviewAndConfirmArgs,
                if (savedStateHandle.contains(DSADF.dsadg("", "")))
                    savedStateHandle[DSADF.dsadg("", "")]
                else
                    null
            )
        }
    }
}
