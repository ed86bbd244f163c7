package com.zaldetra.global.myuconnect.model.ev

import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel

/** A connector type the user can pick for route planning: its label, its type and whether it is picked. */
data class PlugConnector(
    val name: String,
    val type: ChargeStationLocatorModel.ConnectorType,
    var isSelected: Boolean = false
)
