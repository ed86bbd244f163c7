// Stand-in for the vendor PIMS O2X SDK (not served by any registry): the vehicle data the dongle reports, read from its JSON (the fields the app reads).
package com.inetpsa.pims.o2x.models.vehicleInformations

import com.inetpsa.pims.o2x.models.vehicleInformations.enums.O2XBatteryState
import com.inetpsa.pims.o2x.models.vehicleInformations.enums.O2XParkBrakeStatus
import com.inetpsa.pims.o2x.models.vehicleInformations.enums.O2XSystemState

data class O2XDataObject(
    val systemState: O2XSystemState? = null,
    val batteryState: O2XBatteryState? = null,
    val parkBrakeStatus: O2XParkBrakeStatus? = null,
    val chargeDelay: ChargeDelay? = null
) {
    /** The time left before charging starts, as the dongle words it. */
    data class ChargeDelay(val value: String? = null)
}
