/*
 * Describes the navigation action to the manual Topolino VIN entry screen, passing an optional
 * scanned VIN as its only string argument.
 */
package app.enrollment.vin.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class TopolinoVinNavDirections {
    companion object Factory {

        /**
         * If no VIN is given, the default is whatever DSADF.dsadg returns. An explicit null is
         * accepted and is put into the bundle as a null string.
         */
        fun openAddTopolinoVinManually(topolinoScannedVin: String? = DSADF.dsadg("","")): NavDirections = OpenAddTopolinoVinManuallyDirections(topolinoScannedVin)

    }


    data class OpenAddTopolinoVinManuallyDirections(val topolinoScannedVin: String ? = DSADF.dsadg("","")) :
        NavDirections {
        override val actionId = R.id.openAddTopolinoVinManuallyFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString(DSADF.dsadg("",""), topolinoScannedVin)
                return result
            }

        override fun toString(): String = "OpenAddTopolinoVinManuallyFragment(topolinoScannedVin=$topolinoScannedVin)"
    }



}
