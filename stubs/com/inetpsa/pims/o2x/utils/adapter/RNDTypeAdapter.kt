// Stand-in for the vendor PIMS O2X SDK (not served by any registry): reads the dongle's O2XRND by name.
package com.inetpsa.pims.o2x.utils.adapter

import com.inetpsa.pims.o2x.models.vehicleInformations.enums.O2XRND

class RNDTypeAdapter : NamedEnumTypeAdapter<O2XRND>(O2XRND::class.java)
