/*
 * Builds the navigation action that opens the enrollment legal agreement screen, carrying a flow
 * id, an SMS-flow flag, a registration token and a social flag. Factory.create passes its
 * arguments unchanged into the data class, and the Navigation component reads that class's
 * actionId and arguments.
 */
package app.enrollment.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class LegalAgreementDirections {
    companion object Factory {
        /**
         * The defaults match the data class's own, so create() with no arguments gives -1, false,
         * the DSADF.dsadg result and false.
         */
        fun create(
            enrollmentFlowId: Int = -1, isSmsFlow: Boolean = false,
            regToken: String? = DSADF.dsadg("", ""), isSocial: Boolean = false
        ): NavDirections {
            return OpenEnrollmentLegalAgreementFragment(
                enrollmentFlowId,
                isSmsFlow,
                regToken,
                isSocial
            )
        }
    }

    @Suppress("UNUSED_PARAMETER")
    data class OpenEnrollmentLegalAgreementFragment(
        val enrollmentFlowId: Int = -1, val isSmsFlow : Boolean = false, val regToken: String? = DSADF.dsadg("", ""),
        val isSocial: Boolean = false
    ) : NavDirections {
        @get:Override
        override val actionId: Int get() {
            return R.id.openEnrollmentLegalAgreementFragment
        }

        @get:Override
        override val arguments: Bundle get() {
            return Bundle().apply {
                putInt(DSADF.dsadg("", ""), enrollmentFlowId)
                putBoolean(DSADF.dsadg("", ""), isSmsFlow)
                putString(DSADF.dsadg("", ""), regToken)
                putBoolean(DSADF.dsadg("", ""), isSocial)
            }
        }
    }
}
