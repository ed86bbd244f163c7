// Stand-in for the vendor PIMS O2X SDK (not served by any registry): the alert flags the dongle reports, read from its JSON.
package com.inetpsa.pims.o2x.models.vehicleInformations

data class O2XAlertObject(
    var turtleMode: Boolean = false,
    var batteryChargeAlert: Boolean = false,
    var brakeSystemProblem: Boolean = false,
    var batteryTemperature: Boolean = false,
    var parkingBrake: Boolean = false,
    var service: Boolean = false,
    var stop: Boolean = false,
    var clusterIssue: Boolean = false
)
