/*
 * Builds the AndroidX Navigation directions for the PIN success screen. The shared factory wraps a
 * single flag in OpenPinSuccessAction, which reports a fixed action id and packs that flag into a
 * new Bundle on every read of arguments.
 */
package app.enrollment.navigation

import android.os.Bundle

import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class PinDirections private constructor() {
    companion object {
        val factory = PinActions()
    }

    class PinActions {
        fun openPinSuccess(isConnectedExistingUserFlow: Boolean = false): NavDirections {
            return OpenPinSuccessAction(isConnectedExistingUserFlow)
        }
    }

    data class OpenPinSuccessAction(
        val isConnectedExistingUserFlow: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() = R.id.openPinSuccessScreen

        override val arguments: Bundle get() {
            return Bundle().apply {
                // The flag is false when the factory is called without arguments.
                putBoolean(DSADF.dsadg("", ""), isConnectedExistingUserFlow)
            }
        }

        override fun toString(): String {
            return "OpenPinSuccessScreen(isConnectedExistingUserFlow=$isConnectedExistingUserFlow)"
        }
    }
}
