/*
 * Provides one navigation action to the forgot password fragment that passes no arguments to the
 * destination.
 */
package app.nav.email

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R

class ForgotPasswordDirections private constructor() {
    companion object {
        fun openForgotPassword(): NavDirections = ActionOnlyNavDirections(R.id.openForgotPasswordFragment)
    }
}
