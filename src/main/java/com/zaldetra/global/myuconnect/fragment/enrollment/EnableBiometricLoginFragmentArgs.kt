/*
 * Carries the four navigation arguments of the biometric enrollment screen and converts them
 * between this data class, an Android Bundle and a SavedStateHandle. toBundle and
 * toSavedStateHandle write every field under a fixed literal key. fromBundle and
 * fromSavedStateHandle read the values back positionally, in constructor order, with the default
 * substituted for any absent key.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF
import kotlin.jvm.JvmStatic

/**
 * The defaults false and -1 are the same values the companion readers substitute for missing keys,
 * so an empty Bundle yields (false, false, -1, false).
 */
data class EnableBiometricLoginFragmentArgs(
    val isFaceIdEnabled: Boolean = false,
    val isBiometricEnabled: Boolean = false,
    val enrollmentFlowId: Int = -1,
    val isSmsFlow: Boolean = false
) : NavArgs {

    /**
     * Every field is written unconditionally, so the returned Bundle holds all four keys.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isFaceIdEnabled", isFaceIdEnabled)
        result.putBoolean(
            "isBiometricEnabled",
            isBiometricEnabled
        )
        result.putInt("enrollmentFlowId", enrollmentFlowId)
        result.putBoolean("isSmsFlow", isSmsFlow)
        return result
    }

    /**
     * Uses the same four keys as toBundle, stored in a fresh handle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set(
            "isFaceIdEnabled",
            isFaceIdEnabled
        )
        result.set(
            "isBiometricEnabled",
            isBiometricEnabled
        )
        result.set("enrollmentFlowId", enrollmentFlowId)
        result.set("isSmsFlow", isSmsFlow)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnableBiometricLoginFragmentArgs {
            // The class loader is set before any read so the Bundle unmarshals its contents with
            // this class's loader.
            bundle.classLoader = com.zaldetra.global.myuconnect.fragment.enrollment.EnableBiometricLoginFragmentArgs::class.java.classLoader
            // The arguments are positional: face ID flag, biometric flag, flow id, then SMS flag.
            // Each is read only when its key is present, and the constructor default is used
            // otherwise.
            return EnableBiometricLoginFragmentArgs(
                if (bundle.containsKey(DSADF.dsadg("", ""))) bundle.getBoolean(
                    DSADF.dsadg("", ""),
                ) else false,
                if (bundle.containsKey(DSADF.dsadg("", ""))) bundle.getBoolean(
                    DSADF.dsadg("", ""),
                ) else false,
                if (bundle.containsKey(DSADF.dsadg("", ""))) bundle.getInt(DSADF.dsadg("", "")) else -1,
                if (bundle.containsKey(DSADF.dsadg("", ""))) bundle.getBoolean(DSADF.dsadg("", "")) else false
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EnableBiometricLoginFragmentArgs {
            // Unlike fromBundle, a key that is present but maps to null fails with
            // IllegalArgumentException; only an absent key yields false.
            val isFaceIdEnabled : Boolean =  if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                savedStateHandle.get<Boolean>(DSADF.dsadg("", "")) ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                false
            }
            val isBiometricEnabled : Boolean =  if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                savedStateHandle.get<Boolean>(DSADF.dsadg("", "")) ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                false
            }
            // An absent key yields -1, matching the constructor default for enrollmentFlowId.
            val enrollmentFlowId : Int =  if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                savedStateHandle.get<Int>(DSADF.dsadg("", "")) ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                -1
            }
            val isSmsFlow : Boolean =  if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                savedStateHandle.get<Boolean>(DSADF.dsadg("", "")) ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
            } else {
                false
            }
            return EnableBiometricLoginFragmentArgs(isFaceIdEnabled, isBiometricEnabled, enrollmentFlowId, isSmsFlow)
        }
    }
}
