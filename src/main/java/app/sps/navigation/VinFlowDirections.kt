/*
 * Gathers the VIN flow's navigation actions behind one companion factory: manual registration, the
 * smartphone station tutorial and the VIN list. Each action is a data class whose equality comes
 * from its constructor values only. Its destination id and argument bundle are derived from those
 * values on each read.
 */
package app.sps.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class VinFlowDirections {
    companion object {
        fun openSpsRegisterVinManually(vehicleCode: String, extra: String? = null): NavDirections =
            OpenSpsRegisterVinManuallyAction(vehicleCode, extra)
        fun openSmartphoneStationTutorial(vehicleCode: String): NavDirections =
            OpenSmartphoneStationTutorialAction(vehicleCode)
        /**
         * Returns the top-level OpenSpsVinListAction. This is a separate type from the class
         * nested in OpenSpsVinListFragmentDirections, although both target the same id.
         */
        fun openSpsVinList(vehicleCode: String): NavDirections = OpenSpsVinListAction(vehicleCode)
        /**
         * Reuses the manual registration action and passes vin as its extra; for example,
         * actionToInputVin(code, null) yields OpenSpsRegisterVinManuallyAction(code, null).
         */
        fun actionToInputVin(vehicleCode: String, vin: String?): NavDirections = openSpsRegisterVinManually(vehicleCode, vin)
    }
}

data class OpenSmartphoneStationTutorialAction(val vehicleCode: String) : NavDirections {
    override val actionId: Int = R.id.openSmartphoneStationTutorialFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString(DSADF.dsadg("",""), vehicleCode)
            return result
        }

    override fun toString(): String = "OpenSmartphoneStationTutorialFragment(vehicleCode=" + vehicleCode + ")"
}

data class OpenSpsRegisterVinManuallyAction(val vehicleCode: String, val extra: String? = null) : NavDirections {
    override val actionId: Int = R.id.openSpsRegisterVinManuallyFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString(DSADF.dsadg("",""), vehicleCode)
            result.putString(DSADF.dsadg("",""), extra)
            return result
        }

    override fun toString(): String = "OpenSpsRegisterVinManuallyFragment(vehicleCode=" + vehicleCode + "" + extra + ")"
}

data class OpenSpsVinListAction(val vehicleCode: String) : NavDirections {
    override val actionId: Int = R.id.openSpsVinListFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString(DSADF.dsadg("",""), vehicleCode)
            return result
        }

    override fun toString(): String = "OpenSpsVinListFragment(vehicleCode=" + vehicleCode + ")"
}
