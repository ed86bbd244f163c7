// Stand-in for the vendor PIMS SDK (not served by any registry): the values the app uses.
package com.inetpsa.pims.o2x.models.vehicleInformations.enums

enum class O2XParkBrakeStatus { Activated, NotActivated }
