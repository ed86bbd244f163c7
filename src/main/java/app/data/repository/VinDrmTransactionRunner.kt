package app.data.repository

import androidx.room.withTransaction
import mqtt.message.MqttMessage

/**
 * Runs the range update for a vehicle inside a single Room transaction,
 * so a failure midway rolls back all changes.
 */
class VinDrmTransactionRunner internal constructor(
    private val repository: VehicleRepository,
    private val vin: String,
    private val info: MqttMessage
) {
    suspend fun run() {
        repository.database.withTransaction {
            VinDrmRangeUpdater(repository, vin, info).run()
        }
    }
}
