/*
 * Maps a configured component name to a new connectivity handler built with the stored context.
 * Each call creates a fresh instance. Names outside the fixed set yield null, which CommandRouter
 * treats as a load failure.
 */
package app.sdk.services

import android.content.Context
import app.common.logging.Logger
import app.command.connectivity.BaseConnectivityHandler
import app.action.ActionSession
import app.o2x.O2xService
import com.inetpsa.pims.vehicleinformation.VehicleInformation
import app.vehicle.connection2.AuthSessionManager as TokenManager
import app.sync.AuthManager
import app.sdk.vehicle.auth.AppComponent

class ComponentRegistry(private val context: Context) : ComponentFactory {
    override fun createComponent(name: String): BaseConnectivityHandler? {
        Logger.debug("name: $name")
        // Matching is exact and case-sensitive.
        return when (name) {
            "PIMSVehicleMedia" -> ActionSession(context)
            "PIMSO2X" -> O2xService(context)
            "PIMSVehicleInformation" -> VehicleInformation(context)
            "PIMSTokenManager" -> TokenManager(context)
            "PIMSBasicAuthentication" -> AuthManager(context)
            "PIMSBTConnectivity" -> AppComponent(context)
            else -> null
        }
    }
}
