// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the climate zone a change applies to.
package com.inetpsa.cd2.vehicleconnection.model

class ClimateContext(val side: ClimateSide, val action: ClimateAction)
