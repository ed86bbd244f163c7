package app.data.repository

import mqtt.message.MqttMessage

internal suspend fun VehicleRepository.updateLastKnownLocationCoroutine(
    message: MqttMessage,
    lastKnownLocationMessage: MqttMessage
) {
    val dataBaseLastKnown =
        lastKnownLocationDao.getByVinSync(message.tag)
    // Refresh only when a stored location exists and the incoming one is newer
    if (dataBaseLastKnown != null &&
        lastKnownLocationMessage.timestamp > dataBaseLastKnown.getTimeStamp()
    ) {
        refreshVehicleState(accountStore.getUserId(), message.tag, true)
    }
}
