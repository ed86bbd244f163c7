/*
 * VehicleSession wraps the callback-based VehicleDiscoveryApi in suspend functions and keeps the
 * app's vehicle state in step with connection events. discover stores the VIN configurations,
 * hands them to the ConnectionEventHandler, marks the connectivity monitor as Scanning and
 * suspends until discovery reports back. The handler's callback then writes the shared vehicle
 * field and the component's vehicle state, sends connection analytics and, on a full connection,
 * launches the authentication flow on the session scope. getVehicleDetails, getPrivacyForVin and
 * getPrivacy all read that vehicle field, so they return a failure or a null VIN until a connected
 * event has set it. disconnect clears the stored configurations and asks the API to drop the
 * current vehicle.
 */
package app.vehicle.session

import app.core.communication.CommunicationManager
import app.command.error.CommandException
import app.command.events.ConnectivityState
import app.command.events.connectivityMonitor
import app.sdk.core.base.error.DefaultErrorFactory
import app.command.error.ErrorCode
import app.command.json.GsonProvider
import app.common.logging.Logger
import app.command.model.AnalyticsEventName
import app.util.DispatcherProvider
import app.core.model.VinConfiguration
import app.core.user.UserSessionManager
import app.sdk.vehicle.auth.AppComponent
import app.auth.flow.VehicleAuthenticator
import app.vehicle.callbacks.VehicleConnection
import app.vehicle.callbacks.VehicleDiscoveryApi
import app.vehicle.callbacks.listeners.CarDataCallback
import app.vehicle.connection.CommandCallback
import app.vehicle.callbacks.listeners.CompletionCallback
import app.vehicle.callbacks.listeners.PrivacyCallback
import app.vehicle.mapping.toErrorResult
import app.vehicle.result.Result2 as Result
import app.vehicle.session.event.ConnectionEvent
import app.vehicle.session.handler.ConnectionEventHandler

import com.inetpsa.cd2.vehicleconnection.model.VCBrand
import com.inetpsa.cd2.vehicleconnection.model.VCEnvironment
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCPrivacy
import com.inetpsa.cd2.vehicleconnection.model.VCProtocol
import com.inetpsa.cd2.vehicleconnection.model.Vehicle
import com.inetpsa.mmx.foundation.tools.ConnectionStatus

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Holds the state for a single vehicle connection. The last three constructor arguments are used
 * only to build the authenticator; they are not kept as fields.
 */
class VehicleSession(
    private val component: AppComponent,
    private val dispatchers: DispatcherProvider,
    vehicleConnection: VehicleConnection,
    communicationManager: CommunicationManager,
    userSessionManager: UserSessionManager

) {

    /**
     * This is the vehicle from the latest connected event, or null after a disconnect. Every
     * detail and privacy query reads it; only the connection callback writes it.
     */
    private var vehicle: Vehicle? = null
    /**
     * Runs on the main dispatcher. The analytics and authentication coroutines started on connect
     * run here, and this class never cancels the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Each pair is a VIN and its full-scan flag. discover replaces the list, disconnect empties
     * it, and connectVin copies it into the vehicle state.
     */
    var vinConfigurations: List<Pair<String, Boolean>> = emptyList()


    /**
     * The authenticator is used only for the authentication flow collected after a ConnectedEvent.
     */
    private val repository = VehicleAuthenticator(
        vehicleConnection,
        communicationManager,
        userSessionManager
    )


    /**
     * The handler receives the session scope and calls this lambda once for each connection event;
     * each branch below updates the shared state for one event type.
     */
    private val connectionHandler = ConnectionEventHandler(scope) { connectionEvent ->

        Logger.info("onConnectionEvent: $connectionEvent")

        when (connectionEvent) {

            is ConnectionEvent.ConnectedEvent -> {
                // The field is set before the launch, so getVehicleDetails inside the coroutine
                // sees this vehicle rather than null.
                vehicle = connectionEvent.vehicle

                // The VIN and the Connected status are written at once, before any suspending work
                // starts.
                connectVin(connectionEvent.vehicle.vin)

                scope.launch {


                    // This may suspend on the IO dispatcher for a CEA privacy lookup. The returned
                    // map is copied so the status entry can be added.
                    val vehicleDetails = getVehicleDetails().toMutableMap()

                    vehicleDetails["status"] = "Connected"

                    component.analytics().track(
                        AnalyticsEventName("pims.vehicle.connection"),
                        vehicleDetails
                    )

                    // collect suspends this coroutine until the flow completes. Every kind of
                    // result is only logged and changes no state here.
                    repository.authenticationFlow().collect { result ->
                        when (result) {

                            is Result.Failure -> {

                                Logger.warn(result.error)
                            }

                            is Result.Results -> {
                                Logger.info(result.result)
                            }

                            is Result.Success -> {
                                Logger.info(result.response)
                            }
                        }
                    }
                }

            }

            is ConnectionEvent.ConnectedWithoutSessionEvent -> {
                // The vehicle is kept so that privacy queries can still run, but connectedVIN
                // stays as it was and no analytics event is sent.
                vehicle = connectionEvent.vehicle
                component.vehicleState().connectionStatus = ConnectionStatus.ConnectedWithoutSession
            }

            is ConnectionEvent.DisconnectedEvent -> {
                // After this, getVehicleDetails returns a null VIN and both privacy calls fail.
                // The analytics payload takes its VIN from the event because the field is now
                // empty.
                vehicle = null

                component.vehicleState().connectionStatus = ConnectionStatus.ServiceNotStarted
                component.vehicleState().connectedVIN = ""


                val vehicleDetails = mapOf(
                    "vin" to connectionEvent.vehicle.vin,
                    "status" to "Disconnected"
                )


                component.analytics().track(
                    AnalyticsEventName("pims.vehicle.connection"),
                    vehicleDetails
                )

            }

            is ConnectionEvent.ServiceNotStartedEvent -> {

                // The vehicle field is left untouched here, so a vehicle set earlier stays
                // readable.
                component.vehicleState().connectionStatus = ConnectionStatus.ServiceNotStarted
                component.vehicleState().connectedVIN = ""

                component.analytics().trackError(
                    AnalyticsEventName("pims.vehicle.connection"),
                    connectionEvent.error.toErrorResult()
                )
            }
        }
    }

    /**
     * Inside the map lambda, the destructured vin shadows the parameter; the parameter is only
     * written to connectedVIN. The configurations are stored as a Set.
     */
    private fun connectVin(vin: String) {

        component.vehicleState().connectedVIN = vin
        component.vehicleState().connectionStatus = ConnectionStatus.Connected

        // Expose VIN configurations to VehicleState
        val configs = vinConfigurations.map { (vin, fullScan) ->
            VinConfiguration(vin, fullScan)
        }.toSet()
        component.vehicleState().vinConfigurations = configs
    }

    /**
     * Only the VIN half of each pair is passed to discovery. The separate fullScan argument is the
     * one the API receives, so per-VIN flags reach only the vehicle state, through connectVin.
     */
    suspend fun discover(
        vinConfigurations: List<Pair<String, Boolean>>,
        brand: VCBrand,
        environment: VCEnvironment,
        fullScan: Boolean
    ): Result<Unit> {
        Logger.debug(
            "vins: ${
                vinConfigurations.joinToString()
            }, brand: $brand, environment: $environment"
        )

        // Store VIN configurations for later access
        this@VehicleSession.vinConfigurations = vinConfigurations

        // The handler gets the same list before the scan starts, so connection events raised
        // during discovery can use it.
        connectionHandler.updateVins(vinConfigurations)

        // The vehicle scan starts: the plugins that follow it (the O2X controller) wake on it.
        component.connectivityMonitor().setState(ConnectivityState.Connection.Scanning)

        // The isActive checks mean a cancelled caller, or a second callback, does not resume the
        // cancellable continuation again.
        return suspendCancellableCoroutine { continuation ->
            VehicleDiscoveryApi.discoverVehicles(
                vinConfigurations.map { it.first }.toTypedArray(),
                brand,
                environment,
                fullScan,
                object : CommandCallback {

                    override fun onSuccess() {
                        Logger.info(
                            "discover::onSuccess, , isActive:${
                                continuation.isActive
                            }"
                        )
                        if (continuation.isActive) {
                            continuation.resume(
                                Result.Success(Unit)
                            )
                        }
                    }

                    override fun onError(error: VCError) {
                        Logger.error(
                            "discover::onError, error: $error, , isActive:${
                                continuation.isActive
                            }"
                        )
                        if (continuation.isActive) {
                            continuation.resume(
                                Result.Failure(error.toErrorResult())
                            )
                        }
                    }
                }
            )
        }
    }

    /**
     * The configurations are cleared before the API call, whatever the outcome. The vehicle field
     * is not cleared here; only a DisconnectedEvent does that.
     */
    suspend fun disconnect(): Result<Unit> {

        Logger.debug("")

        vinConfigurations = emptyList()

        // The current vehicle, which may be null, is passed as-is. The result depends only on
        // which callback fires first.
        return suspendCancellableCoroutine { outerContinuation ->

            VehicleDiscoveryApi.disconnectVehicle(vehicle, object : CompletionCallback {
                override fun onSuccess() {
                    Logger.info("disconnect::onSuccess, isActive:${outerContinuation.isActive}")
                    if (outerContinuation.isActive) {
                        outerContinuation.resume(Result.Success(Unit))
                    }
                }

                override fun onError(error: VCError) {
                    Logger.error("Error::$error, isActive:${outerContinuation.isActive}")
                    if (outerContinuation.isActive) {
                        outerContinuation.resume(Result.Failure(error.toErrorResult()))
                    }
                }
            })
        }
    }

    /**
     * With no vehicle this returns just a null "vin" entry. Otherwise privacy is "unknown" except
     * for CEA vehicles, where the privacy lookup runs on IO; for example, a Success of
     * "geolocation" is stored as is, a Failure becomes "unknown" and a Results value becomes null.
     */
    suspend fun getVehicleDetails(): Map<String, Any?> {

        Logger.debug("vehicle: $vehicle")

        val vehicle = this.vehicle ?: return mapOf("vin" to null)

        var privacy: String? = "unknown"

        if (this.vehicle?.protocol == VCProtocol.CEA) {
            privacy = withContext(dispatchers.io()) {

                // The field is read again here. If the vehicle has no VIN, an empty string is
                // sent, and getPrivacyForVin then skips its mismatch check because the connected
                // VIN is null.
                when (val result = getPrivacyForVin(this@VehicleSession.vehicle?.vin ?: "")) {
                    is Result.Success -> result.response
                    is Result.Failure -> "unknown"
                    is Result.Results -> null
                }

            }
        }

        // The when over protocol names both QUASARA and CEA, and a null version becomes an empty
        // string.
        return mutableMapOf(
            "vin" to vehicle.vin,
            "protocol" to when (vehicle.protocol) {
                VCProtocol.QUASARA -> "Quasara"
                VCProtocol.CEA -> "CEA"
            },
            "model" to vehicle.type,
            "version" to (vehicle.version ?: ""),
            "privacy" to privacy
        )
    }

    /**
     * Get privacy state for a specific VIN.
     * If a vehicle is connected, validates it matches the requested VIN.
     * If no vehicle is connected, returns an error.
     */
    suspend fun getPrivacyForVin(vin: String): Result<String> = suspendCoroutine { continuation ->

        Logger.debug("")

        // A single snapshot of the field is used, so all the checks and the fetch refer to the
        // same vehicle.
        val vehicle = this@VehicleSession.vehicle
        if (vehicle == null) {
            // No active connection - cannot verify VIN, return error
            continuation.resume(Result.Failure(DefaultErrorFactory.unknownError()))
            return@suspendCoroutine
        }

        // A connected VIN of "ABC" and a requested "ABD" give a vinMismatch failure without
        // calling the API.
        if (vehicle.vin != null && !vehicle.vin.contentEquals(vin)) {
            continuation.resume(
                Result.Failure(
                    DefaultErrorFactory.vinMismatch(
                        vehicle.vin,
                        vin
                    )
                )
            )
            return@suspendCoroutine
        }

        // suspendCoroutine is not cancellable and resumes without checks, so this relies on the
        // API calling back exactly once; a second resume would throw IllegalStateException.
        VehicleDiscoveryApi.fetchPrivacy(vehicle, object : PrivacyCallback {
            override fun onSuccess(privacy: VCPrivacy) {
                Logger.info("getPrivacy::onSuccess, privacy: $privacy")

                // Each VCPrivacy value maps to a fixed string, and getVehicleDetails reports that
                // string.
                continuation.resume(
                    when (privacy) {
                        VCPrivacy.FULL_PRIVATE -> Result.Success("full")
                        VCPrivacy.GEOLOCATION_PRIVATE -> Result.Success("geolocation")
                        VCPrivacy.NONE -> Result.Success("none")
                    }
                )
            }

            override fun onError(error: VCError) {

                Logger.error("getPrivacy::Error, error: $error")

                continuation.resume(Result.Failure(error.toErrorResult()))
            }
        })
    }

    /**
     * Despite its name, this fetches car data and returns the whole map serialized as JSON,
     * including the signature entry. It fails when no vehicle is set.
     */
    suspend fun getPrivacy(): Result<String> = suspendCoroutine { continuation ->

        Logger.debug("")

        val vehicle = this@VehicleSession.vehicle
        if (vehicle == null) {
            continuation.resume(Result.Failure(DefaultErrorFactory.unknownError()))
            return@suspendCoroutine
        }


        VehicleDiscoveryApi.fetchCarData(vehicle, object : CarDataCallback {

            override fun onSuccess(carData: Map<String, String>) {

                Logger.info("getPrivacy::onSuccess, carData: $carData")


                // Success needs both "CarData" and "CarData_signature" to be present with non-null
                // values; anything else falls through to the "No data" failure.
                if (carData.isNotEmpty() && carData.containsKey("CarData") && carData.containsKey("CarData_signature")) {

                    if (carData["CarData"] != null && carData["CarData_signature"] != null) {

                        var jsonCarData = "{}"
                        try {

                            // If Gson throws JsonParseException, the result stays "{}" and is
                            // still returned as a success.
                            jsonCarData = GsonProvider.gson().toJson(carData, Map::class.java);

                        } catch (e: com.google.gson.JsonParseException) {

                        }

                        // The text is encoded to UTF-8 bytes and decoded back, and the result is
                        // both logged and returned.
                        val checkString = (jsonCarData.toByteArray(Charsets.UTF_8)).toString(Charsets.UTF_8)

                        Logger.info("CarData: $checkString")

                        continuation.resume(
                            Result.Success(checkString)
                        )

                        // Returning here ends onSuccess, so the failure below is not resumed after
                        // the success.
                        return

                    }

                }

                // This is reached for empty car data or a missing key, and the caller gets it as a
                // Failure rather than as a thrown exception.
                val error = CommandException(2203, ErrorCode.fromMessage("No data"))

                Logger.error(error.toString())

                continuation.resume(
                    Result.Failure(
                        error
                    )
                )
            }

            // An API error is converted with toErrorResult, the same mapping used by discovery and
            // disconnect.
            override fun onError(error: VCError) {

                Logger.error("getPrivacy::Error, error: $error")

                continuation.resume(Result.Failure(error.toErrorResult()))
            }
        })
    }
}
