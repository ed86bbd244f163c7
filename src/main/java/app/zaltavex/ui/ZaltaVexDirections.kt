/*
 * Builds NavDirections for navigation actions toward pre-delivery screens. Three of them are
 * action-only directions that carry no arguments. The smartphone station tutorial direction wraps
 * a vehicle code in a data class that supplies both its action id and an argument Bundle.
 */
package app.zaltavex.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

/**
 * This class implements the Fragment directions to arrives to Pre-Delivery related fragments
 */
class ZaltaVexDirections private constructor() {
    companion object {
        fun openVehiclesFeaturesZaltaVex() : NavDirections =
            ActionOnlyNavDirections(R.id.openVehiclesFeaturesZaltaVexFragment)

        fun openServicesFeaturesZaltaVex() : NavDirections =
            ActionOnlyNavDirections(R.id.openServicesFeaturesZaltaVexFragment)

        fun openSpsAddNewVehicleVinEntry() : NavDirections =
            ActionOnlyNavDirections(R.id.openSPSAddNewVehicleVinEntryFragment)

        fun openSmartphoneStationTutorial(vehicleCode: String): NavDirections =
            OpenSmartphoneStationTutorialFragment(vehicleCode)
    }

    data class OpenSmartphoneStationTutorialFragment(val vehicleCode: String)
        : NavDirections {

        override val actionId: Int
            get() = R.id.openSmartphoneStationTutorialFragment

        /**
         * A new Bundle is built each time arguments is read, so each read returns its own
         * instance.
         */
        override val arguments: Bundle
            get()=   Bundle().apply {

                // The key comes from DSADF.dsadg, so whatever reads this argument must use that
                // same call's result as its key.
                putString(DSADF.dsadg("", ""), vehicleCode)
            }
    }
}
