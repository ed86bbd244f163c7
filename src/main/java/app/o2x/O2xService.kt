/*
 * Sets up the O2X connectivity handler. Its constructor builds a vehicle store, gets the Bluetooth
 * manager, creates a socket client on the shared coroutine scope and wraps store and client in an
 * ActivityTimeout controller. It then registers the session check commands against store event
 * keys, each with an access mode. initialize runs the base setup and then watches for the Scanning
 * connectivity state, starting the controller when that state is reported, so the controller must
 * already exist from construction.
 */
package app.o2x

import app.common.logging.Logger
import app.command.model.CommandMode
import app.command.events.ConnectivityState
import app.command.events.connectivityObserver
import app.command.connectivity.BaseConnectivityHandler
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.annotation.VisibleForTesting
import app.o2x.socket.SocketIoClient
import app.session.checks.StartServiceCommand
import app.session.checks.ScanSettingsCommand
import app.session.checks.ConnectionStop
import app.session.checks.ControllerBinding
import app.session.checks.LastVehicleInfoCheck
import app.session.checks.O2xConnectionCheck
import app.session.checks.ResetCheck
import app.session.checks.ServiceStart
import app.session.checks.SessionReset
import app.session.checks.VinReporter
import app.timeout.ActivityTimeout
import app.timeout.ActivityTimeoutImpl
import app.vehicle.session2.Session
import app.vehicle.store.StoreKeys
import app.vehicle.store.VehicleStore
import com.inetpsa.pims.o2x.commands.LogLevel
import com.inetpsa.pims.o2x.models.ServiceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class O2xService(override val context: Context): BaseConnectivityHandler(context) {

    // Properties
    var looseConnectionTimeout: Long = 5000L
    var changeStatusDelay: Long = 2100L
    var scanTimeout: Long = 60000L

    var logLevel: LogLevel = LogLevel.LOW

    var controller: ActivityTimeout? = null

    /**
     * Uses the Main dispatcher with a SupervisorJob, so a failed child coroutine does not cancel
     * its siblings. The same scope is handed to the socket client, which launches its connect and
     * disconnect work in it.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * The session starts in the OFF service state.
     */
    var state: Session = Session("", false, ServiceState.OFF, false)

    /** Publishes the session's events to the commands and the controller that follow them. */
    private val eventHub = O2xEventHub()

    /**
     * Returns the one hub created with the service, so every caller shares the same instance.
     */
    fun eventHub(): O2xEventHub = eventHub

    override var name: String? = "O2X"

    override var moduleName: String? = "PIMSO2X"

    override var version: String? = "1.13.13-SPS"

    init {
        // The properties above are set in declaration order before this block runs. This line
        // therefore always logs the defaults 5000, 60000 and 2100, and later assignments are never
        // logged here.
        Logger.debug("looseConnectionTimeout: $looseConnectionTimeout, scanTimeout: $scanTimeout, changeStatusDelay: $changeStatusDelay, logLevel: $logLevel")
        // 1. Store
        val store = VehicleStore(this.dataManager())
        // 2. Bluetooth Manager
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // 3. Socket.io Client
        val client = SocketIoClient(context, scope)
        // 4. ActivityTimeout Controller
        controller = ActivityTimeoutImpl(this, store, client)
        // 5. Register Handlers.Commands
        commandRegistry().apply {
            // Service Events
            register(ServiceStart(), StoreKeys.serviceStartEvent(), CommandMode.WriteMode)
            // Session Events
            register(VinReporter(store), StoreKeys.vinEvent(), CommandMode.ReadMode)
            // Three commands share the session event key, each under a different mode: read,
            // exclusive and shared.
            register(LastVehicleInfoCheck(store), StoreKeys.sessionEvent(), CommandMode.ReadMode)
            register(StartServiceCommand(store, manager.adapter), StoreKeys.sessionEvent(), CommandMode.Exclusive)
            register(SessionReset(), StoreKeys.sessionEvent(), CommandMode.Shared)
            // Connection Events
            register(O2xConnectionCheck(), StoreKeys.connectionEvent(), CommandMode.Exclusive)
            // The connection event key likewise carries one exclusive and one shared command.
            register(ConnectionStop(), StoreKeys.connectionEvent(), CommandMode.Shared)
            // Config Events
            register(ScanSettingsCommand(), StoreKeys.configEvent(), CommandMode.WriteMode)
            // Reset Events
            register(ResetCheck(), StoreKeys.resetEvent(), CommandMode.ReadMode)
            // Command Events
            register(ControllerBinding(controller), StoreKeys.controllerEvent(), CommandMode.WriteMode)
        }
    }


    /**
     * Base initialization runs first, so scanning is watched only after the handler itself is set
     * up.
     */
    override fun initialize(context: Context, parameters: Map<String, Any>, completion: (Map<String, Any>) -> Unit) {
        // Init handler
        super.initialize(context, parameters, completion)
        // Scan
        startScanning()
    }

    fun startScanning() {
        // Only the Scanning state is watched. The controller is read when the callback fires, and
        // nothing is started if it is null.
        connectivityObserver().observe(listOf(ConnectivityState.Connection.Scanning)) {
            // Wake Up O2X
            this.controller?.start()
        }
    }

    companion object {
        /**
         * Has no body and no effect.
         */
        @JvmStatic
        @VisibleForTesting
        fun emptyForTesting() {
        }
    }
}
