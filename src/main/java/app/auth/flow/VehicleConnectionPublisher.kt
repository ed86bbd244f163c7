/*
 * Turns a stream of vehicle connection statuses into analytics events. updateSubscriptions
 * collects connectionFlow and reacts to each status. On Available it checks whether the vehicle's
 * VIN is marked subscribed, records it on the session manager, then publishes "Connected". On Lost
 * it publishes "Disconnected", and on Failure it only logs. publishConnectionStatus sends the
 * vehicle details plus a status entry under one fixed event name.
 */
package app.auth.flow

import app.command.model.AnalyticsEventName
import app.command.coroutine.analytics.AnalyticsModule
import app.common.logging.Logger
import app.vehicle.result.VehicleStatus
import app.vehicle.session.VehicleSession
import com.inetpsa.mmx.foundation.vehicleSession.IVehicleSessionManager
import kotlinx.coroutines.flow.Flow

class VehicleConnectionPublisher(
    private val vcProvider: VehicleSession,
    private val subscriptionManager: AnalyticsModule,
    private val vehicleSessionManager: IVehicleSessionManager,
    private val connectionFlow: Flow<VehicleStatus>
) {



    /**
     * Suspends for as long as connectionFlow keeps emitting, because collect returns only when the
     * flow completes.
     */
    suspend fun updateSubscriptions(subscribedVins:ArrayList<Pair<String,Boolean>>) {

          Logger.debug("subscribedVins: $subscribedVins")
                connectionFlow.collect { event ->
                    Logger.info("event: $event")
                    if (event is VehicleStatus.Available) {
                        // Only the first pair with a matching VIN counts, so ("V1", false)
                        // followed by ("V1", true) leaves V1 treated as unsubscribed.
                        val isVinSubscribed = subscribedVins.firstOrNull { it.first == event.vehicle.vin }


                        Logger.info("isVinSubscribed: $isVinSubscribed")
                        if (isVinSubscribed != null && isVinSubscribed.second) {
                            // The session manager learns the connected VIN before the event is
                            // published.
                            vehicleSessionManager.setConnectedVIN(event.vehicle.vin)
                            publishConnectionStatus("Connected")

                        }
                    } else if (event is VehicleStatus.Lost) {
                        // Lost is published with no subscription check, unlike Available.
                        publishConnectionStatus("Disconnected")

                    } else if (event is VehicleStatus.Failure) {
                        Logger.error(event.error.toString())
                    }
                }

    }

    suspend fun publishConnectionStatus(connectionStatus: String) {
       Logger.debug("connectionStatus: $connectionStatus")
        val result = vcProvider.getVehicleDetails()
        // The details are copied into a mutable map so the status can be added; an existing
        // "status" key would be overwritten.
        val vehicleInformation: MutableMap<String, Any> = result.toMutableMap()

        vehicleInformation["status"] = connectionStatus
        Logger.info("vehicleInformation: $vehicleInformation")
        subscriptionManager.trackEvent(
            AnalyticsEventName("pims.vehicle.connection"),
            vehicleInformation
        )
    }

}
