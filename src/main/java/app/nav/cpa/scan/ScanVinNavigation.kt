/*
 * Describes the move to the VIN scanning screen, with the same four flags and action id as
 * ScanNavigation.OpenScanVinFragment but no camera-permission move. openScanVin passes its
 * arguments by position, so their order must match the data class constructor.
 */
package app.nav.cpa.scan

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class ScanVinNavigation {

    data class OpenScanVinFragment(
        val isQrcodeAuthFlow: Boolean = false,
        val cpaQrcodeRememberMe: Boolean = false,
        val isEnrollmentQRCodeFlow: Boolean = false,
        val isTopolino: Boolean = false
    ): NavDirections {
        override val actionId: Int get() = R.id.openScanVinFragment

        /**
         * The bundle is rebuilt from the current properties on every read, so a copy() with
         * changed flags gives a matching bundle.
         */
        override val arguments: Bundle get()  = Bundle().apply {
            putBoolean(DSADF.dsadg("", ""), isQrcodeAuthFlow)
            putBoolean(DSADF.dsadg("", ""), cpaQrcodeRememberMe)
            putBoolean(DSADF.dsadg("", ""), isEnrollmentQRCodeFlow)
            putBoolean(DSADF.dsadg("", ""), isTopolino)
        }
    }

    companion object Factory {
        fun openScanVin(
            isQrcodeAuthFlow: Boolean = false, cpaQrcodeRememberMe: Boolean = false,
            isEnrollmentQRCodeFlow: Boolean = false, isTopolino: Boolean = false): NavDirections =
            OpenScanVinFragment(isQrcodeAuthFlow, cpaQrcodeRememberMe, isEnrollmentQRCodeFlow, isTopolino)

    }
}
