// Stand-in for the vendor PIMS SDK (not served by any registry): the gear selector's positions (reverse, neutral, drive).
package com.inetpsa.pims.o2x.models.vehicleInformations.enums

enum class O2XRND { R, N, D }
