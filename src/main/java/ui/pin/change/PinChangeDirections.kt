/*
 * Wraps the openEnterNewPinChangeFragment action id in NavDirections that carry no arguments, for
 * use with a NavController.
 */
package ui.pin.change

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R

class PinChangeDirections {
    companion object Factory {
        fun toEnterNewPinChange(): NavDirections {
            return ActionOnlyNavDirections(R.id.openEnterNewPinChangeFragment)
        }
    }
}
