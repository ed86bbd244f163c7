package com.zaldetra.global.myuconnect.data.local

/** The stored fuel level in percent and the distance the vehicle can still drive on it. */
data class Fuel(
    var fuelAmountLevel: Int? = null,
    var distanceToEmpty: ValueUnitEntity = ValueUnitEntity()
) {
    constructor(remote: com.zaldetra.global.myuconnect.model.Fuel) :
        this(remote.fuelAmountLevel, ValueUnitEntity(remote.distanceToEmpty))

    fun isEmpty(): Boolean = fuelAmountLevel == null && distanceToEmpty.isEmpty()
}
