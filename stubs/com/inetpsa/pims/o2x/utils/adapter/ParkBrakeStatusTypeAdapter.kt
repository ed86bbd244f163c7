// Stand-in for the vendor PIMS O2X SDK (not served by any registry): reads the dongle's O2XParkBrakeStatus by name.
package com.inetpsa.pims.o2x.utils.adapter

import com.inetpsa.pims.o2x.models.vehicleInformations.enums.O2XParkBrakeStatus

class ParkBrakeStatusTypeAdapter : NamedEnumTypeAdapter<O2XParkBrakeStatus>(O2XParkBrakeStatus::class.java)
