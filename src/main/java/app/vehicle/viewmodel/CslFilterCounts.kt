package app.vehicle.viewmodel

import com.zaldetra.global.myuconnect.model.csl.CslFilter

// How many options of the user's charge station filter are set, for each station provider: every
// chosen item of a list and every switch that is on counts one, as the filter screen counts its
// chips. The station screen shows the number for the vehicle's provider.

private fun countOn(vararg switches: Boolean): Int = switches.count { it }

/** The options the F2M provider searches with. */
val CslFilter.countF2m: Int
    get() = plugTypesF2M.size + powerTypes.size + accesses.size +
        countOn(open24Hours, chargingCableAttached, free, indoor)

/** The options the Bosch provider searches with. */
val CslFilter.countBosch: Int
    get() = plugTypesBosch.size + powerTypesBosch.size + accesses.size +
        countOn(open24Hours, renewableEnergy, onlyAvailable)

/** The options of the default (TomTom) provider. */
val CslFilter.countTomTom: Int
    get() = connectorTypes.size + powerTypes.size + accessTypes.size + acceptablePayments.size +
        specialRestrictions.size + countOn(openOnly, partnerOnly, compatibleOnly, minimumAvailable > 0)
