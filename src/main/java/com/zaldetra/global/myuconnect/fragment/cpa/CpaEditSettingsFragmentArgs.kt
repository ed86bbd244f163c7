/*
 * Converts the single profileName argument between this data class and a Bundle or
 * SavedStateHandle. toBundle and toSavedStateHandle write under the literal key "profileName". The
 * companion parsers look up keys returned by DSADF.dsadg and throw IllegalArgumentException when
 * the key is absent or maps to null.
 */
package com.zaldetra.global.myuconnect.fragment.cpa

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

/**
 *  [NavArgs] for [CpaEditSettingsFragment].
 */
data class CpaEditSettingsFragmentArgs(
    val profileName: String,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("profileName", this.profileName)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("profileName", this.profileName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CpaEditSettingsFragmentArgs {
            // Uses this class's loader so the bundle unparcels its contents with the app's
            // classes.
            bundle.classLoader = CpaEditSettingsFragmentArgs::class.java.classLoader
            val __profileName: String?
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                __profileName = bundle.getString(DSADF.dsadg("", ""))
                if (__profileName == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return CpaEditSettingsFragmentArgs(__profileName)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CpaEditSettingsFragmentArgs {
            val __profileName: String?
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                __profileName = savedStateHandle.get<String?>(DSADF.dsadg("", ""))
                if (__profileName == null) {
                    throw IllegalArgumentException(DSADF.dsadg("", ""))
                }
            } else {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }
            return CpaEditSettingsFragmentArgs(__profileName)
        }
    }
}
