/*
 * Holds the navigation arguments for an enrollment container destination and converts them to and
 * from a Bundle and a SavedStateHandle. The two writers store every property under literal keys,
 * including nulls and -1 values, so the key set is the same on every call. The two readers look
 * values up under keys returned by DSADF.dsadg. Optional strings and the nested Bundle fall back
 * to null when their key is absent, and the two optional ints fall back to -1. If the key checked
 * just before __graphResId is missing, the readers throw IllegalArgumentException instead of
 * building an instance.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF
import java.io.Serializable

/**
 * graphResId is the only parameter without a default, so it is the one value every caller must
 * supply; the two trailing ints default to -1.
 */
data class DefaultEnrollmentContainerFragmentArgs(
        val graphResId: Int,
        val brand: String? = null,
        val imageUrl: String? = null,
        val startDestinationArgs: Bundle? = null,
        val startDestination: Int = -1,
        val enrollmentFlowId: Int = -1
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        // Each property goes in under its own literal name; a null brand or imageUrl is still
        // written, so the key exists with a null value.
        val result = Bundle()
        result.putString("brand", this.brand)
        result.putString("imageUrl", this.imageUrl)
        // The put method is picked from what the Bundle class implements, not from the value, so a
        // null startDestinationArgs is still stored as a null entry.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putParcelable("startDestinationArgs", this.startDestinationArgs)
        } else
        if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putSerializable("startDestinationArgs", this.startDestinationArgs as Serializable)
        }
        // The ints are written even when they hold -1, so reading this bundle back gives the same
        // defaults.
        result.putInt("graphResId", this.graphResId)
        result.putInt("startDestination", this.startDestination)
        result.putInt("enrollmentFlowId", this.enrollmentFlowId)
        return result
    }


    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Uses the same literal keys as toBundle, so either container carries the same set of
        // entries.
        val result = SavedStateHandle()
        result.set("brand", this.brand)
        result.set("imageUrl", this.imageUrl)
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.set("startDestinationArgs", this.startDestinationArgs)
        } else
        if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.set("startDestinationArgs", this.startDestinationArgs as Serializable)
        }
        result.set("graphResId", this.graphResId)
        result.set("startDestination", this.startDestination)
        result.set("enrollmentFlowId", this.enrollmentFlowId)
        return result
    }


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DefaultEnrollmentContainerFragmentArgs {
            // Setting the class loader before any read lets Parcelable values nested in the bundle
            // be unmarshalled with this class's loader.
            bundle.classLoader = DefaultEnrollmentContainerFragmentArgs::class.java.classLoader
            val __brand : String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __brand = bundle.getString(DSADF.dsadg("", ""))
            } else {
                __brand = null
            }
            val __imageUrl : String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __imageUrl = bundle.getString(DSADF.dsadg("",""))
            } else {
                __imageUrl = null
            }
            val __startDestinationArgs : Bundle?
            if (bundle.containsKey(DSADF.dsadg("",""))) {
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
                    Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                    // The untyped get is cast to Bundle?, so a non-Bundle value stored under this
                    // key fails with ClassCastException.
                    __startDestinationArgs = bundle.get(DSADF.dsadg("",""))
                            as Bundle?
                } else {
                    throw UnsupportedOperationException(Bundle::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum.")
                }
            } else {
                __startDestinationArgs = null
            }
            // The whole construction depends on this key; without it no instance is made and the
            // else branch throws.
            if (bundle.containsKey(DSADF.dsadg("",""))) {
                val __graphResId : Int
                // Bundle.getInt returns 0 when the stored value is not an Int, so a wrongly typed
                // entry becomes 0 rather than an error.
                __graphResId = bundle.getInt(DSADF.dsadg("",""))
                val __startDestination : Int
                if (bundle.containsKey(DSADF.dsadg("",""))) {
                    __startDestination = bundle.getInt(DSADF.dsadg("",""))
                } else {
                    // Falling back to -1 keeps a missing entry equal to the constructor default.
                    __startDestination = -1
                }
                val __enrollmentFlowId : Int
                if (bundle.containsKey(DSADF.dsadg("",""))) {
                    __enrollmentFlowId = bundle.getInt(DSADF.dsadg("",""))
                } else {
                    __enrollmentFlowId = -1
                }
                return DefaultEnrollmentContainerFragmentArgs(__graphResId, __brand,
                        __imageUrl,__startDestinationArgs, __startDestination,__enrollmentFlowId)
            } else {
                throw IllegalArgumentException(DSADF.dsadg("",""))
            }
        }

        /**
         * Mirrors fromBundle but needs no class loader step, and it checks for nulls because
         * SavedStateHandle.get can return them.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DefaultEnrollmentContainerFragmentArgs {
            val __brand : String?
            if (savedStateHandle.contains(DSADF.dsadg("",""))) {
                __brand = savedStateHandle.get(DSADF.dsadg("",""))
            } else {
                __brand = null
            }
            val __imageUrl : String?
            if (savedStateHandle.contains(DSADF.dsadg("",""))) {
                __imageUrl = savedStateHandle.get(DSADF.dsadg("",""))
            } else {
                __imageUrl = null
            }
            val __startDestinationArgs : Bundle?
            if (savedStateHandle.contains(DSADF.dsadg("",""))) {
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
                    Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                    __startDestinationArgs = savedStateHandle.get(DSADF.dsadg("",""))
                } else {
                    throw UnsupportedOperationException(Bundle::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum.")
                }
            } else {
                __startDestinationArgs = null
            }
            if (savedStateHandle.contains(DSADF.dsadg("",""))) {
                val __graphResId : Int?
                __graphResId = savedStateHandle.get(DSADF.dsadg("",""))
                // A key that is present but holds null is rejected here, whereas the Bundle path
                // would turn it into 0.
                if (__graphResId == null) {
                    throw IllegalArgumentException(DSADF.dsadg("",""))
                }
                val __startDestination : Int?
                if (savedStateHandle.contains(DSADF.dsadg("",""))) {
                    __startDestination = savedStateHandle.get(DSADF.dsadg("",""))
                    // A present-but-null optional int throws, while an absent one quietly becomes
                    // -1.
                    if (__startDestination == null) {
                        throw IllegalArgumentException(DSADF.dsadg("",""))
                    }
                } else {
                    __startDestination = -1
                }
                val __enrollmentFlowId : Int?
                if (savedStateHandle.contains(DSADF.dsadg("",""))) {
                    __enrollmentFlowId = savedStateHandle.get(DSADF.dsadg("",""))
                    if (__enrollmentFlowId == null) {
                        throw IllegalArgumentException(DSADF.dsadg("",""))
                    }
                } else {
                    __enrollmentFlowId = -1
                }
                // For example, a handle holding only the key checked before __graphResId, with
                // value 42, yields graphResId 42, null brand, imageUrl and startDestinationArgs,
                // and -1 for both startDestination and enrollmentFlowId.
                return DefaultEnrollmentContainerFragmentArgs(__graphResId, __brand,
                        __imageUrl, __startDestinationArgs, __startDestination,
                        __enrollmentFlowId)
            } else {
                throw IllegalArgumentException(DSADF.dsadg("",""))
            }
        }
    }
}
