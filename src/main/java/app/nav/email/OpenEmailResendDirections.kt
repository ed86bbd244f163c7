/*
 * Builds the navigation action for the email resend screen, carrying the email address and a
 * pending-label flag that defaults to false.
 */
package app.nav.email

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class OpenEmailResendDirections private constructor() {
    data class OpenEmailResendFragmentAction(
        val email: String,
        val isPendingLabel: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.openEmailResendFragment

        /**
         * Each read creates a new Bundle that holds the email as a string and the flag as a
         * boolean, both stored under keys returned by DSADF.dsadg.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString(DSADF.dsadg("", ""), this.email)
                result.putBoolean(DSADF.dsadg("", ""), this.isPendingLabel)
                return result
            }

        override fun toString(): String =
            "OpenEmailResendFragment(email=" + email + ", isPendingLabel=" + isPendingLabel + ")"
    }

    companion object {
        fun openEmailResend(email: String, isPendingLabel: Boolean = false): NavDirections = OpenEmailResendDirections.OpenEmailResendFragmentAction(email, isPendingLabel)
    }
}
