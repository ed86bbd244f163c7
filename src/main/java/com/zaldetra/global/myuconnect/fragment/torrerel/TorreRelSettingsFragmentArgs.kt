/*
 * Holds the two boolean navigation arguments for the settings screen and converts them to and from
 * a Bundle and a SavedStateHandle. Both values default to false, and both readers fall back to
 * false when a key is absent.
 */
package com.zaldetra.global.myuconnect.fragment.torrerel

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

/**
 * The defaults let callers omit either argument. For example,
 * TorreRelSettingsFragmentArgs(isDetail = true) keeps popBackStack false.
 */
data class TorreRelSettingsFragmentArgs(
    val popBackStack: Boolean = false,
    val isDetail: Boolean = false,
) : NavArgs {
    /**
     * Writes both values under fixed keys so the destination can rebuild the args from the Bundle.
     */
    fun toBundle(): Bundle =
        Bundle().apply {
            putBoolean("popBackStack", this@TorreRelSettingsFragmentArgs.popBackStack)
            putBoolean("isDetail", this@TorreRelSettingsFragmentArgs.isDetail)
        }

    /**
     * Carries the same two values as toBundle, but in a SavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle =
        SavedStateHandle().apply {
            set("popBackStack", this@TorreRelSettingsFragmentArgs.popBackStack)
            set("isDetail", this@TorreRelSettingsFragmentArgs.isDetail)
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TorreRelSettingsFragmentArgs {
            // The class loader is set before any read so the bundle unparcels with this app's
            // classes.
            bundle.classLoader = TorreRelSettingsFragmentArgs::class.java.classLoader
            val __popBackStack =
                if (bundle.containsKey(DSADF.dsadg("", ""))) {
                    bundle.getBoolean(DSADF.dsadg("", ""))
                } else {
                    false
                }
            val __isDetail =
                if (bundle.containsKey(DSADF.dsadg("", ""))) {
                    bundle.getBoolean(DSADF.dsadg("", ""))
                } else {
                    false
                }
            return TorreRelSettingsFragmentArgs(__popBackStack, __isDetail)
        }

        @JvmStatic
        fun fromSavedStateHandle(handle: SavedStateHandle): TorreRelSettingsFragmentArgs {
            val __popBackStack =
                if (handle.contains(DSADF.dsadg("", ""))) {
                    val popBackStack : Boolean? = handle.get<Boolean>(DSADF.dsadg("", ""))
                    if (popBackStack == null) {
                        throw IllegalArgumentException(DSADF.dsadg("", ""))
                    } else {
                        popBackStack
                    }
                } else {
                    false
                }
            val __isDetail =
                if (handle.contains(DSADF.dsadg("", ""))) {
                    val isDetail : Boolean? = handle.get<Boolean>(DSADF.dsadg("", ""))
                    if (isDetail == null) {
                        throw IllegalArgumentException(DSADF.dsadg("", ""))
                    } else {
                        isDetail
                    }
                } else {
                    false
                }
            // If neither key is present, the result is TorreRelSettingsFragmentArgs(false, false).
            return TorreRelSettingsFragmentArgs(__popBackStack, __isDetail)
        }
    }
}
