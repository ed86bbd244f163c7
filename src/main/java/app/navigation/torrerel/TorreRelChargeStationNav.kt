/*
 * Builds the directions that open the charge-station screen, optionally carrying one charge
 * station. The companion factory returns a data-class direction whose action id is fixed. Its
 * argument bundle is rebuilt on each read of arguments. The station is packed as Parcelable or
 * Serializable, depending on which interface its class implements.
 */
package app.navigation.torrerel

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.xtn.seapsdk.DSADF

import java.io.Serializable

class TorreRelChargeStationNav {
    data class TorreRelChargeStationNavDirections(
        val chargeStation: ChargeStationLocatorModel.ChargeStation? = null
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.openTorreRelChargeStationFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    // The Parcelable test runs first, so a class implementing both goes in as
                    // Parcelable. If it implements neither, no branch matches and the bundle stays
                    // empty. A null station is still put under the key as null.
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

    companion object TorreRelChargeStationNavFactory {
        fun create(chargeStation: ChargeStationLocatorModel.ChargeStation? = null): NavDirections =
            TorreRelChargeStationNavDirections(chargeStation)
    }
}
