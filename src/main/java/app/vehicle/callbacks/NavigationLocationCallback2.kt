/*
 * Wraps a navigation-location callback that accepts null: handleResult logs whatever arrives, null
 * included, then forwards it unchecked, so the wrapped function must handle null.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation

class NavigationLocationCallback2(
    private val callback: (VCNavigationLocation?) -> Unit
) : (VCNavigationLocation?) -> Unit {

    override fun invoke(location: VCNavigationLocation?) {
        handleResult(location)
    }

    fun handleResult(location: VCNavigationLocation?) {
        Logger.log("<<< result($location")
        callback(location)
    }
}
