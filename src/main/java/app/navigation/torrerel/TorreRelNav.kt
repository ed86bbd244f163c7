/*
 * Builds the directions for two screens in this flow: settings, which carries two booleans, and
 * charge station, which carries an optional station. Each direction is a data class with a fixed
 * action id and a bundle rebuilt on each read of arguments. The companion factory's two methods
 * are the entry points and default every argument. For example, openSettings() with no arguments
 * yields isDetail and popBackStack both false.
 */
package app.navigation.torrerel

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.xtn.seapsdk.DSADF

import java.io.Serializable

class TorreRelNav {
    data class TorreRelSettingsDirections(
        val isDetail: Boolean = false,
        val popBackStack: Boolean = false
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.openTorreRelSettingsFragment
        /**
         * A fresh Bundle is made on every read, so edits a caller makes to one returned bundle do
         * not carry over to the next.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean(DSADF.dsadg("", ""), isDetail)
                putBoolean(DSADF.dsadg("", ""), popBackStack)
            }

        // String form carries the navigation action's name
        override fun toString(): String =
            "OpenTorreRelSettingsFragment(isDetail=" + isDetail + ", popBackStack=" + popBackStack + ")"
    }

    data class TorreRelChargeStationDirections(
        val chargeStation: ChargeStationLocatorModel.ChargeStation? = null
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.openTorreRelChargeStationFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                // Packs the station the same way as the standalone charge-station direction:
                // Parcelable is tried first, then Serializable, and a class with neither leaves
                // the bundle empty.
                when {
                    Parcelable::class.java.isAssignableFrom(ChargeStationLocatorModel.ChargeStation::class.java) ->
                        putParcelable(DSADF.dsadg("", ""), chargeStation as Parcelable?)
                    Serializable::class.java.isAssignableFrom(ChargeStationLocatorModel.ChargeStation::class.java) ->
                        putSerializable(DSADF.dsadg("", ""), chargeStation as Serializable?)
                }
            }

        // String form carries the navigation action's name
        override fun toString(): String =
            "OpenTorreRelChargeStationFragment(chargeStation=" + chargeStation + ")"
    }

    companion object TorreRelNavFactory {
        fun openSettings(isDetail: Boolean = false, popBackStack: Boolean = false): NavDirections =
            TorreRelSettingsDirections(isDetail, popBackStack)
        fun openChargeStation(chargeStation: ChargeStationLocatorModel.ChargeStation? = null): NavDirections =
            TorreRelChargeStationDirections(chargeStation)
    }
}
