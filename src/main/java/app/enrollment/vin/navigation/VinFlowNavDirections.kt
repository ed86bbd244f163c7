/*
 * Groups three navigation actions in the VIN enrollment flow. One opens the scan screen with four
 * mode flags, and the other two open the tax-id entry point or the activation-denied screen with
 * the VIN lookup response. The companion factory is the entry point, and each returned data class
 * supplies an action id and rebuilds its argument bundle on every read. The two actions that carry
 * the response choose Parcelable first, then Serializable, and throw UnsupportedOperationException
 * from arguments when the response class implements neither.
 */
package app.enrollment.vin.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.xtn.seapsdk.DSADF
import java.io.Serializable

class VinFlowNavDirections {
    companion object Factory {

        /**
         * All four flags default to false. For example, openScanVinFragment(isTopolino = true)
         * gives a bundle where only the Topolino flag is true.
         */
        fun openScanVinFragment(
            isQrcodeAuthFlow: Boolean = false,
            cpaQrcodeRememberMe: Boolean = false,
            isEnrollmentQRCodeFlow: Boolean = false,
            isTopolino: Boolean = false
        ): NavDirections =
            OpenScanVinDirections(isQrcodeAuthFlow, cpaQrcodeRememberMe, isEnrollmentQRCodeFlow,isTopolino)

        fun openAddTaxIdEntryPoint(response: VehicleDetailsFromVinResponse): NavDirections =
            OpenAddTaxIdEntryPointDirections(response)

        fun showActivationDenied(response: VehicleDetailsFromVinResponse): NavDirections =
            ShowActivationDeniedDirections(response)

    }

    /**
     * The factory passes its arguments by position in declaration order, so reordering these
     * properties without updating that call would swap the flags.
     */
    data class OpenScanVinDirections(
        val isQrcodeAuthFlow: Boolean = false,
        val cpaQrcodeRememberMe: Boolean = false,
        val isEnrollmentQRCodeFlow: Boolean = false,
        val isTopolino: Boolean = false
    ) : NavDirections {
        override val actionId = R.id.openScanVinFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Each flag is written under a key from DSADF.dsadg, in constructor order. The
                // scan screen must read each one with the matching key.
                result.putBoolean(DSADF.dsadg("",""), isQrcodeAuthFlow)
                result.putBoolean(DSADF.dsadg("",""), cpaQrcodeRememberMe)
                result.putBoolean(DSADF.dsadg("",""), isEnrollmentQRCodeFlow)
                result.putBoolean(DSADF.dsadg("",""), isTopolino)
                return result
            }

        override fun toString(): String =
            "OpenScanVinFragment(isQrcodeAuthFlow=$isQrcodeAuthFlow, cpaQrcodeRememberMe=$cpaQrcodeRememberMe" +
                    ", isEnrollmentQRCodeFlow=$isEnrollmentQRCodeFlow, isTopolino=$isTopolino)"
    }

    data class OpenAddTaxIdEntryPointDirections(
        val vehicleDetails: VehicleDetailsFromVinResponse
    ) : NavDirections {
        override val actionId = R.id.openAddTaxIdEntryPointFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is on the declared response class, not the runtime object, so the same
                // branch is taken on every call. Parcelable wins when both interfaces apply.
                if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
                    result.putParcelable(DSADF.dsadg("",""), vehicleDetails as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)
                ) {
                    result.putSerializable(DSADF.dsadg("",""), vehicleDetails as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        VehicleDetailsFromVinResponse::class.java.name +
                                " must implement Parcelable or Serializable or must" +
                                " be an Enum."
                    )
                }
                // Unlike the scan action, this action adds no flags, so the bundle holds only the
                // response.
                return result
            }

        override fun toString(): String = "OpenAddTaxIdEntryPointFragment(vehicleDetails=$vehicleDetails)"
    }

    data class ShowActivationDeniedDirections(
        val vehicleDetails: VehicleDetailsFromVinResponse
    ) : NavDirections {
        override val actionId = R.id.showActivationDeniedFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // This uses the same type check as the tax-id action. A response class that is
                // neither Parcelable nor Serializable makes navigation fail here with
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)) {
                    result.putParcelable(DSADF.dsadg("",""), vehicleDetails as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(VehicleDetailsFromVinResponse::class.java)
                ) {
                    result.putSerializable(DSADF.dsadg("",""), vehicleDetails as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        VehicleDetailsFromVinResponse::class.java.name +
                                " must implement Parcelable or Serializable or must" +
                                " be an Enum."
                    )
                }
                return result
            }

        override fun toString(): String = "ShowActivationDeniedFragment(vehicleDetails=$vehicleDetails)"
    }
}
