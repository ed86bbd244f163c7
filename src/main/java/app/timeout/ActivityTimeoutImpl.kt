package app.timeout

import app.command.coroutine.BaseCommand
import app.command.error.CommandException
import app.command.error.ErrorMapper
import app.common.logging.Logger
import app.o2x.O2xService
import app.o2x.link.O2xLinkListener
import app.o2x.socket.Response
import app.o2x.socket.SocketClient
import app.o2x.socket.SocketListener
import app.vehicle.session.status.VehicleStatusTracker
import app.vehicle.session2.Session
import app.vehicle.store.DataStatus
import app.vehicle.store.ErrorCodes
import app.vehicle.store.NullPayloadException
import app.vehicle.store.StoreKeys
import app.vehicle.store.VehicleStore
import app.vehicle.util.toShopSelection
import com.inetpsa.pims.o2x.commands.Reception
import com.inetpsa.pims.o2x.models.StartServiceMode
import com.inetpsa.pims.o2x.models.vehicleInformations.O2XAlertObject
import com.inetpsa.pims.o2x.models.vehicleInformations.O2XDataObject

/**
 * Connects to the dongle through [client] with the vehicle's VIS (the last eight characters of its
 * VIN), keeps [service]'s session state, stores each piece of vehicle information the dongle sends
 * and publishes it on the service's event hub. The dongle must answer within the service's scan
 * timeout, and then keep sending within its loose-connection timeout; otherwise the link ends.
 */
internal class ActivityTimeoutImpl(
    private val service: O2xService,
    private val store: VehicleStore,
    private val client: SocketClient
) : ActivityTimeout, SocketListener {

    private var command: BaseCommand? = null
    private var callback: (() -> Unit)? = null
    private var tracker: VehicleStatusTracker? = null
    private var timer: TimeoutTimer? = null

    init {
        // A stop request published on the hub ends the link.
        service.eventHub().subscribe(StoreKeys.stopParametersKey()) { reset() }
    }

    override fun start() {
        val vin = store.getVin()
        if (vin.isNullOrBlank() || service.state.hasStarted()) return
        Logger.debug("waking the link for vin: $vin")
        open(vin)
    }

    override fun start(vin: String, mode: StartServiceMode, reception: Reception, command: BaseCommand, callback: () -> Unit) {
        Logger.debug("vin: $vin, mode: $mode, reception: $reception")
        this.command = command
        this.callback = callback
        // A normal start names a new vehicle: it is kept for the automatic starts that follow.
        if (mode == StartServiceMode.NORMAL) store.saveVin(vin)
        open(vin)
    }

    override fun reset() {
        timer?.cancel()
        timer = null
        client.disconnect()
        service.state.reset()
        command = null
        callback = null
    }

    override fun onError(code: Int) {
        Logger.error("dongle link error: $code")
        end(ErrorCodes.noDongleFound)
    }

    override fun onResponse(response: Response) {
        arm(service.looseConnectionTimeout)
        service.state.firstPacketReceived = true
        val vehicleTracker = tracker ?: VehicleStatusTracker(service.state.vin).also { tracker = it }
        try {
            when (response.packetType) {
                O2xLinkListener.PacketType.DATA -> vehicleTracker.updateFrom(response.data, O2XDataObject::class.java)
                O2xLinkListener.PacketType.ALERT -> vehicleTracker.updateFrom(response.data, O2XAlertObject::class.java)
            }
        } catch (e: NullPayloadException) {
            Logger.error("packet without payload: ${response.packetType}")
            return
        }
        store.saveVehicleInformation(vehicleTracker)
        val information = vehicleTracker.toShopSelection()
        service.eventHub().publish(StoreKeys.statusKey(), DataStatus.updated(information))
        command?.setSuccess(information)
        callback?.invoke()
    }

    private fun open(vin: String) {
        service.state = Session(vin, started = true)
        // The information kept from an earlier session of the same vehicle goes on from where it was.
        tracker = store.getVehicleInformation()?.takeIf { it.vin == vin } ?: VehicleStatusTracker(vin)
        arm(service.scanTimeout)
        client.connect(vin.takeLast(VIS_LENGTH), this)
    }

    private fun arm(timeoutMillis: Long) {
        timer?.cancel()
        timer = TimeoutTimer(timeoutMillis).apply {
            setTimeoutListener { end(ErrorCodes.noDongleFound) }
            schedule()
        }
    }

    /** Ends the link with [error], reported to the started command and on the hub. */
    private fun end(error: CommandException) {
        val startCommand = command
        val startCallback = callback
        reset()
        service.eventHub().publish(StoreKeys.statusKey(), DataStatus.failed(error))
        startCommand?.setFailure(ErrorMapper.toFailure(error))
        startCallback?.invoke()
    }

    private companion object {
        const val VIS_LENGTH = 8
    }
}
