package app.sdk.vehicle.auth

import android.content.Context
import app.core.communication.CommunicationManager
import app.core.user.UserSessionManager
import app.sdk.core.base.component.BaseComponent
import app.sdk.core.base.component.ComponentAuthState
import app.util.DispatcherProvider2
import app.vehicle.callbacks.VehicleDiscoveryApi
import app.vehicle.session.VehicleSession
import app.vehicle.state.VehicleSessionState

/**
 * The PIMS vehicle plugin (PIMSBTConnectivity): its initialization builds the vehicle session over
 * the vehicle connection, which then follows the vehicles' links and reports them through the
 * plugin's vehicle state and events.
 */
class AppComponent(context: Context) : BaseComponent(context) {

    override var pluginName: String? = "PIMSBTConnectivity"
    override var moduleName: String? = "PIMSBTConnectivity"

    private val vehicleState = VehicleSessionState()
    private val authState = ComponentAuthState(tokenManager())

    /** The vehicle session, from the plugin's first initialization on. */
    var session: VehicleSession? = null
        private set

    fun vehicleState(): VehicleSessionState = vehicleState

    override fun initialize(context: Context, parameters: Map<String, Any>, completion: (Map<String, Any>) -> Unit) {
        if (session == null) {
            // The authenticator's requests name their full URLs (the brand's sign-in server, the
            // head unit's), so its communication manager needs no base URL.
            session = VehicleSession(
                this,
                DispatcherProvider2(),
                VehicleDiscoveryApi,
                CommunicationManager(""),
                UserSessionManager.instance
            )
        }
        super.initialize(context, parameters, completion)
    }

    override fun isReady(): Boolean = session != null

    override fun getAuthState(): ComponentAuthState = authState
}
