/*
 * Builds the navigation requests for the VIN entry flow: the scanning screen, the
 * camera-permission-denied screen, the add-VIN options screen and manual VIN entry for Topolino.
 * Each data class pairs a fixed action id with a Bundle of its values, and that Bundle is rebuilt
 * on every read of arguments. The companion factories are the entry points and only wrap the
 * constructors. The camera screen takes no arguments, so it uses ActionOnlyNavDirections instead
 * of a data class.
 */
package app.enrollment.vin.navigation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class VinFlowDirections {
    data class ScanVinAction(
        val isQrcodeAuthFlow: Boolean = false,
        val cpaQrcodeRememberMe: Boolean = false,
        val isEnrollmentQRCodeFlow: Boolean = false,
        val isTopolino: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.openScanVinFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // All four flags are written on every read, so each is present in the bundle even
                // when left at its false default.
                result.putBoolean(DSADF.dsadg("", ""), isQrcodeAuthFlow)
                result.putBoolean(DSADF.dsadg("", ""), cpaQrcodeRememberMe)
                result.putBoolean(DSADF.dsadg("", ""), isEnrollmentQRCodeFlow)
                result.putBoolean(DSADF.dsadg("", ""), isTopolino)
                return result
            }

        override fun toString(): String =
            "OpenScanVinFragment(isQrcodeAuthFlow=$isQrcodeAuthFlow, cpaQrcodeRememberMe=$cpaQrcodeRememberMe" +
                    ", isEnrollmentQRCodeFlow=$isEnrollmentQRCodeFlow, isTopolino=$isTopolino)"
    }

    data class AddVinOptionsAction(
        val isTopolino: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.openAddVinOptionsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean(DSADF.dsadg("", ""), isTopolino)
                return result
            }

        override fun toString(): String = "OpenAddVinOptionsFragment(isTopolino=$isTopolino)"
    }

    data class AddTopolinoVinManuallyAction(
        val topolinoScannedVin: String? = DSADF.dsadg("", "")
    ) : NavDirections {
        override val actionId: Int = R.id.openAddTopolinoVinManuallyFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // topolinoScannedVin is nullable, and putString stores a null as an entry with a
                // null value rather than skipping the key.
                result.putString(DSADF.dsadg("", ""), topolinoScannedVin)
                return result
            }

        override fun toString(): String =
            "OpenAddTopolinoVinManuallyFragment(topolinoScannedVin=$topolinoScannedVin)"
    }

    /**
     * The two-argument scanVin forwards only isQrCode, as isEnrollmentQRCodeFlow, so
     * isQrcodeAuthFlow, cpaQrcodeRememberMe and isTopolino stay false. For example, scanVin(true,
     * false) yields ScanVinAction(false, false, true, false).
     */
    companion object {
        /** The enrollment's "scan QR" form: a QR code is read as the enrollment's link; the scan screen always has its back button. */
        @Suppress("UNUSED_PARAMETER")
        fun scanVin(isQrCode: Boolean, useBackButton: Boolean): NavDirections = scanVin(isEnrollmentQRCodeFlow = isQrCode)

        /**
         * Any flag not passed stays false. Calling it with named arguments keeps the four
         * same-typed booleans from being swapped by position.
         */
        fun scanVin(
            isQrcodeAuthFlow: Boolean = false,
            cpaQrcodeRememberMe: Boolean = false,
            isEnrollmentQRCodeFlow: Boolean = false,
            isTopolino: Boolean = false
        ): NavDirections = ScanVinAction(
            isQrcodeAuthFlow,
            cpaQrcodeRememberMe,
            isEnrollmentQRCodeFlow,
            isTopolino
        )

        fun openCameraPermissionDenied(): NavDirections =
            ActionOnlyNavDirections(R.id.openCameraPermissionDeniedFragment)

        fun addVinOptions(isTopolino: Boolean = false): NavDirections =
            AddVinOptionsAction(isTopolino)

        /**
         * The default comes from the same DSADF.dsadg("", "") call as the data class default.
         * Either entry point therefore gets the same value when no VIN is passed.
         */
        fun addTopolinoVinManually(topolinoScannedVin: String? = DSADF.dsadg("", "")): NavDirections =
            AddTopolinoVinManuallyAction(topolinoScannedVin)
    }
}
