/*
 * Creates the argument-free navigation directions for the action resource
 * navigateToDeleteAccountConfirmationFragment, used to navigate to delete-account confirmation.
 */
package app.nav.deleteaccount

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R

class DeleteAccountDirections {
    companion object {
        fun toDeleteAccountConfirmation(): NavDirections {
            return ActionOnlyNavDirections(R.id.navigateToDeleteAccountConfirmationFragment)
        }
    }
}
