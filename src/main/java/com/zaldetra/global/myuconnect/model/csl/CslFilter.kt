package com.zaldetra.global.myuconnect.model.csl

import androidx.annotation.Keep
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel.Access
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel.AcceptablePayment
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel.AccessType
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel.ConnectorType
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel.PowerType
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel.SpecialRestriction

/**
 * The user's charge station filter, as the filter screen saves it (as JSON in the preferences) and
 * the station search reads it: the common switches, the F2M provider's choices and the Bosch
 * provider's. The default filter lets every station through.
 */
@Keep
data class CslFilter(
    val openOnly: Boolean = false,
    val partnerOnly: Boolean = false,
    val minimumAvailable: Int = 0,
    val compatibleOnly: Boolean = false,
    val accessTypes: List<AccessType> = emptyList(),
    val connectorTypes: List<ConnectorType> = emptyList(),
    val acceptablePayments: List<AcceptablePayment> = emptyList(),
    val specialRestrictions: List<SpecialRestriction> = emptyList(),
    val powerTypes: List<PowerType> = emptyList(),
    val accesses: List<Access> = emptyList(),
    val open24Hours: Boolean = false,
    val plugTypesF2M: List<ConnectorType> = emptyList(),
    val chargingCableAttached: Boolean = false,
    val free: Boolean = false,
    val indoor: Boolean = false,
    val plugTypesBosch: List<ConnectorType> = emptyList(),
    val powerTypesBosch: List<PowerType> = emptyList(),
    val renewableEnergy: Boolean = false,
    val onlyAvailable: Boolean = false,
) {
    companion object {
        val default: CslFilter
            get() = CslFilter()

        @JvmName("defaultFilter")
        fun getDefault(): CslFilter = default
    }
}
