package com.zaldetra.global.myuconnect.data.local

import com.zaldetra.global.myuconnect.model.DistanceToServiceFather

/** The stored distance left until the next service. */
data class DistanceToService(
    var distanceToService: ValueUnitEntity? = null
) {
    constructor(remote: DistanceToServiceFather?) : this(remote?.distanceToService?.let { ValueUnitEntity(it) })
}
