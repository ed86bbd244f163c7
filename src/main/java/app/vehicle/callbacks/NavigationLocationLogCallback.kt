/*
 * Logs each nullable VCNavigationLocation at info level, then forwards it to the wrapped callback;
 * a null result appears as "null" in the log and is still forwarded.
 */
package app.vehicle.callbacks

import app.common.logging.Logger
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation

class NavigationLocationLogCallback(private val callback: (VCNavigationLocation?) -> Unit) : (VCNavigationLocation?) -> Unit {
    override fun invoke(item: VCNavigationLocation?) {
        return this.onResult(item)
    }

    fun onResult(result: VCNavigationLocation?) {
        Logger.info("<<< result($result)")
        this.callback(result)
    }
}
