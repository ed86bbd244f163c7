// Stand-in for the vendor PIMS O2X SDK (not served by any registry): reads the dongle's O2XSystemState by name.
package com.inetpsa.pims.o2x.utils.adapter

import com.inetpsa.pims.o2x.models.vehicleInformations.enums.O2XSystemState

class SystemStateTypeAdapter : NamedEnumTypeAdapter<O2XSystemState>(O2XSystemState::class.java)
