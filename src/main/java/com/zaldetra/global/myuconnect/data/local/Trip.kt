/*
 * Holds one trip summary in its local shape, built from the remote trip by wrapping each present
 * measure in its own ValueUnitEntity.
 */
package com.zaldetra.global.myuconnect.data.local

/** One stored trip summary (the current one or a period), by name. */
data class Trip(
    var name: String? = null,
    var totalDistance: ValueUnitEntity? = null,
    var totalElectricDistance: ValueUnitEntity? = null,
    var totalHybridDistance: ValueUnitEntity? = null,
    var energyUsed: ValueUnitEntity? = null,
    var averageEnergyUsed: ValueUnitEntity? = null
) {
    /**
     * Copies name as it is, and a null remote measure stays null rather than becoming an empty
     * value: for example, a trip with no totalHybridDistance gives totalHybridDistance = null.
     */
    constructor(remote: com.zaldetra.global.myuconnect.model.Trip) : this(
        remote.name,
        remote.totalDistance?.let { distance -> ValueUnitEntity(distance) },
        remote.totalElectricDistance?.let { electric -> ValueUnitEntity(electric) },
        remote.totalHybridDistance?.let { hybrid -> ValueUnitEntity(hybrid) },
        remote.energyUsed?.let { energy -> ValueUnitEntity(energy) },
        remote.averageEnergyUsed?.let { average -> ValueUnitEntity(average) }
    )
}
