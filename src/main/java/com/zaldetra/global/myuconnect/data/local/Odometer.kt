/*
 * Holds a stored odometer value and unit; the second constructor copies both from a remote
 * reading, and emptiness is decided by ValueUnitEntity.
 */
package com.zaldetra.global.myuconnect.data.local

import com.zaldetra.global.myuconnect.model.OdometerFather

/** The stored odometer reading. */
data class Odometer(
    var odometer: ValueUnitEntity = ValueUnitEntity()
) {
    constructor(remote: OdometerFather) : this(ValueUnitEntity(remote.odometer.value, remote.odometer.unit))

    fun isEmpty(): Boolean = odometer.isEmpty()

    fun isNotEmpty(): Boolean = !isEmpty()
}
