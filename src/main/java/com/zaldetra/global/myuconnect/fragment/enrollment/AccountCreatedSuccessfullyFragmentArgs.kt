/*
 * Carries one boolean navigation argument for the account-created screen and converts it to and
 * from a Bundle or a SavedStateHandle. The writers store the flag under a literal key. The readers
 * look up their key through DSADF.dsadg and return false when it is absent, which matches the
 * constructor default.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.xtn.seapsdk.DSADF

data class AccountCreatedSuccessfullyFragmentArgs(
  val isConnectedExistingUserFlow: Boolean = false
) : NavArgs {
    /**
     * Builds a new Bundle holding only the flag, so a default instance still writes false
     * explicitly.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isConnectedExistingUserFlow", this.isConnectedExistingUserFlow)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isConnectedExistingUserFlow", this.isConnectedExistingUserFlow)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountCreatedSuccessfullyFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = AccountCreatedSuccessfullyFragmentArgs::class.java.classLoader
            val isConnectedExistingUserFlow: Boolean
            // A missing key is not an error here; it falls back to false below.
            if (bundle.containsKey(DSADF.dsadg("", ""))) {
                isConnectedExistingUserFlow = bundle.getBoolean(DSADF.dsadg("", ""))
            } else {
                isConnectedExistingUserFlow = false
            }

            return AccountCreatedSuccessfullyFragmentArgs(isConnectedExistingUserFlow)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AccountCreatedSuccessfullyFragmentArgs {
            val isConnectedExistingUserFlow: Boolean
            // Checks for the key first, so an absent key gives false, while a present key must
            // hold a Boolean.
            if (savedStateHandle.contains(DSADF.dsadg("", ""))) {
                // A key that is present but holds null is rejected
                val storedValue = savedStateHandle.get<Boolean>(DSADF.dsadg("", "")) ?: throw IllegalArgumentException(DSADF.dsadg("", ""))
                isConnectedExistingUserFlow = storedValue
            } else {
                isConnectedExistingUserFlow = false
            }

            return AccountCreatedSuccessfullyFragmentArgs(isConnectedExistingUserFlow)
        }
    }
}
