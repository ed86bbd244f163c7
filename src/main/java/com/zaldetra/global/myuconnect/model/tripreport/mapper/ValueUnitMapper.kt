/*
 * Copies value and unit among the local ValueUnitEntity, the domain ValueUnitDomain and the
 * ValueUnit type. None of these functions scales a value or converts a unit. Both outputs from the
 * domain model are plain ValueUnit, built the same way. ValueUnitEntity can also go straight to
 * ValueUnit without passing through the domain model.
 */
package com.zaldetra.global.myuconnect.model.tripreport.mapper

import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripReportModel
import com.zaldetra.global.myuconnect.data.local.ValueUnitEntity
import com.zaldetra.global.myuconnect.model.utils.ValueUnit

fun ValueUnitEntity.toDomain(): TripReportModel.ValueUnitDomain {
    return TripReportModel.ValueUnitDomain(
        value = this.value,
        unit = this.unit,
    )
}

/**
 * Same body as toPresentation below; both return a ValueUnit.
 */
fun TripReportModel.ValueUnitDomain.toEntity(): ValueUnit {
    return ValueUnit(
        value = this.value,
        unit = this.unit
    )
}

fun ValueUnit.toDomain(): TripReportModel.ValueUnitDomain {
    return TripReportModel.ValueUnitDomain(
        value = this.value,
        unit = this.unit,
    )
}

fun TripReportModel.ValueUnitDomain.toPresentation(): ValueUnit {
    return ValueUnit(
        value = this.value,
        unit = this.unit
    )
}

fun ValueUnitEntity.toPresentation(): ValueUnit {
    return ValueUnit(
        value = this.value,
        unit = this.unit,
    )
}
