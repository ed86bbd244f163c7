/*
 * Produces the navigation action for manual VIN registration. The companion factory hands a
 * vehicle code and an optional extra string to a top-level data class, which reports its
 * destination id and packs both values into a bundle.
 */
package app.sps.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class SwitchToSpsRegisterVinManuallyDirections {
    companion object {
        fun switchToSpsRegisterVinManually(vehicleCode: String, extra: String? = null): NavDirections =
            SwitchToSpsRegisterVinManuallyAction(vehicleCode, extra)
    }
}

data class SwitchToSpsRegisterVinManuallyAction(val vehicleCode: String, val extra: String? = null) : NavDirections {
    override val actionId: Int = R.id.switchToSpsRegisterVinManuallyFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString(DSADF.dsadg("",""), vehicleCode)
            // extra is stored even when it is null, so the second key is always present in the
            // bundle.
            result.putString(DSADF.dsadg("",""), extra)
            return result
        }

    override fun toString(): String = "SwitchToSpsRegisterVinManuallyFragment(vehicleCode=" + vehicleCode + "" + extra + ")"
}
