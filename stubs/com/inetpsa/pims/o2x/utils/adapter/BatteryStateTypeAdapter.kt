// Stand-in for the vendor PIMS O2X SDK (not served by any registry): reads the dongle's O2XBatteryState by name.
package com.inetpsa.pims.o2x.utils.adapter

import com.inetpsa.pims.o2x.models.vehicleInformations.enums.O2XBatteryState

class BatteryStateTypeAdapter : NamedEnumTypeAdapter<O2XBatteryState>(O2XBatteryState::class.java)
