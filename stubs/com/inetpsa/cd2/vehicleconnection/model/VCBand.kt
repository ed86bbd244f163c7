// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the radio bands.
package com.inetpsa.cd2.vehicleconnection.model

enum class VCBand { AM, FM, DAB }
