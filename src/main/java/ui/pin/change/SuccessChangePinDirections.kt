/*
 * Wraps the openSuccessChangePinFragment action id in NavDirections that carry no arguments, for
 * use with a NavController.
 */
package ui.pin.change

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R

class SuccessChangePinDirections {
    companion object Factory {
        fun toSuccessChangePin(): NavDirections {
            return ActionOnlyNavDirections(R.id.openSuccessChangePinFragment)
        }
    }
}
