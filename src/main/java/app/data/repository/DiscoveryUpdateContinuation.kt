/*
 * Reacts to a discovery response for an MQTT message. In add/remove mode it connects the
 * repository's MQTT channel, subscribes to the add/remove type and reposts the message on the
 * default EventBus. Otherwise it rebuilds the given vehicle from the response entry with the same
 * VIN. When the rebuilt vehicle differs, it subscribes to the matching change channel and reposts
 * the message tagged with that change event.
 */
package app.data.repository

import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.entity.MqttChannelEvents
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.zaldetra.global.myuconnect.model.DiscoveryVehiclesResponse
import com.xtn.seapsdk.DSADF
import mqtt.message.MqttMessage
import app.util2.hasDifferentElements
import org.greenrobot.eventbus.EventBus

internal class DiscoveryUpdateContinuation(
    private val vehicle: Vehicle?,
    private val response: DiscoveryVehiclesResponse,
    private val message: MqttMessage,
    private val repository: VehicleRepository2,
    private val addRemove: Boolean
) {
    suspend fun run() {
        if (addRemove) {
            // Connection status updates are ignored here
            repository.mqttChannel.connect { }
            repository.mqttChannel.subscribe(MqttChannelType.ADD_REMOVE_VEHICLE)
            message.event = MqttChannelEvents.DISCOVERY_ADD_REMOVE_VEHICLE
            EventBus.getDefault().post(message)
            return
        }
        // Without a vehicle there is nothing to compare, so nothing is subscribed or posted.
        vehicle ?: return
        val changedVehicle = response.vehicles.find { it.vin == vehicle.vin }
        val newVehicle = changedVehicle?.let {
            // The current vehicle observed by the repository must hold a value here, because
            // loadSeapUserId is read through a non-null assertion.
            Vehicle(
                changedVehicle,
                repository.observeCurrentVehicle().value!!.loadSeapUserId(),
                changedVehicle.svla?.status == DSADF.dsadg("", "")
            )
        }
        if (newVehicle != vehicle) {
            var event: MqttChannelEvents? = null
            // A null newVehicle, meaning the VIN is missing from the response, yields false here.
            // Null services on the old vehicle are compared as an empty list.
            if (newVehicle?.services?.hasDifferentElements(vehicle.services ?: ArrayList()) == true) {
                repository.mqttChannel.subscribe(MqttChannelType.REMOTE_OPERATION_CHANGE)
                event = MqttChannelEvents.DISCOVERY_REMOTE_OPERATION_CHANGE
            }
            // This check runs after the services check. If both changed, both subscriptions are
            // made, but the privacy event overwrites the services event, so only one post happens.
            if (newVehicle != null && newVehicle.privacyMode != vehicle.privacyMode) {
                repository.mqttChannel.subscribe(MqttChannelType.PRIVACY_MODE_CHANGE)
                event = MqttChannelEvents.DISCOVERY_PRIVACY_MODE_CHANGE
            }
            event?.let { notNullEvent ->
                message.event = notNullEvent
                EventBus.getDefault().post(message)
            }
        }
    }
}
